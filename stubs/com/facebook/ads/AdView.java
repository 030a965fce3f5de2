// Stand-in for the Audience Network SDK (no ad server here): a banner that keeps its place on the
// screen empty, since no ad can be loaded into it.
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        setMinimumHeight(Math.round(size.height * context.getResources().getDisplayMetrics().density));
    }

    public void loadAd() {
        // No ad server answers, so the banner stays empty.
    }

    /** Releases the banner: it leaves the screen. */
    public void destroy() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }
}
