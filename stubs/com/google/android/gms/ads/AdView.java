// Stand-in for the ad SDK's banner AdView (an ad service, not rebuilt): a View of one solid colour
// where the banner would be, with the lifecycle calls MainActivity makes; a destroyed banner is gone.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 193, 7));
    }

    /**
     * Fetches nothing and calls no listener, unlike the SDK, which loads a banner.
     */
    public void loadAd(AdRequest request) {
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        setVisibility(GONE);
    }
}
