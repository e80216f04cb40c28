// Stand-in for Google Mobile Ads: an ad request, which holds nothing, written for this project's callers.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
