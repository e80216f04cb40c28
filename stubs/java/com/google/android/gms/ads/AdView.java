// Stand-in for Google Mobile Ads: a banner that never fills, an empty view usable in layouts, written for this project's callers.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The banner stays empty. No caller sets a listener on it, so loadAd has no one to tell.
 */
public class AdView extends FrameLayout {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Requests nothing; the SDK's AdView fetches a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
