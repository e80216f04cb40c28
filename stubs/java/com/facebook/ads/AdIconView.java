// Stand-in for the Facebook Audience Network SDK: the icon of a native ad, an empty view usable in layouts, written for this project's callers.
package com.facebook.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Draws nothing; the SDK's view shows the ad's icon.
 */
public class AdIconView extends FrameLayout {

    public AdIconView(Context context) {
        super(context);
    }

    public AdIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
