// Stand-in for the MoPub SDK (no ad server here): a load answers later on the main thread with
// onInterstitialFailed and isReady stays false, unless a test has called setFill(true); then it
// answers onInterstitialLoaded, and show logs the ad and answers onInterstitialShown.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class MoPubInterstitial {
    private static boolean fill;

    private final String adUnitId;
    private InterstitialAdListener listener;
    private boolean ready;
    private boolean destroyed;

    /**
     * The activity is ignored in this stub, whereas MoPub's interstitial shows its ad over it.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** For tests only: whether the loads that follow are filled. */
    public static void setFill(boolean fill) {
        MoPubInterstitial.fill = fill;
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                ready = filled;
                if (filled) {
                    listener.onInterstitialLoaded(MoPubInterstitial.this);
                } else {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public boolean show() {
        if (!ready) {
            return false;
        }
        ready = false;
        Log.i("MoPub", "Interstitial shown: " + adUnitId);
        // No ad screen opens, so onInterstitialDismissed is never called, unlike in MoPub.
        listener.onInterstitialShown(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
        ready = false;
        listener = null;
    }

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }
}
