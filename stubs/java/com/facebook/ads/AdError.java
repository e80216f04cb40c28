// Stand-in for the Facebook Audience Network SDK: why an ad did not load, written for this project's callers.
package com.facebook.ads;

public class AdError {

    private final String errorMessage;

    /**
     * Message only; the SDK's AdError also carries an error code.
     */
    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
