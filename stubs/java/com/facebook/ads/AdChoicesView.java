// Stand-in for the Facebook Audience Network SDK: the AdChoices mark of a native ad, an empty view, written for this project's callers.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdChoicesView extends FrameLayout {

    /**
     * nativeAd and expandable are ignored; nothing is drawn.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
