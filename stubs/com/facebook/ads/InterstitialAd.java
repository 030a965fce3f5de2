// Stand-in for the Audience Network SDK (no ad server here): a load answers later on the main
// thread with onError, unless a test has called setFill(true); then it answers onAdLoaded, and
// show answers onInterstitialDisplayed. After destroy, a pending load answers nothing.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd implements Ad {
    private static boolean fill;

    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * Both arguments are ignored in this stub, whereas the SDK's InterstitialAd requests ads for
     * that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    /** For tests only: whether the loads that follow are filled. */
    public static void setFill(boolean fill) {
        InterstitialAd.fill = fill;
    }

    public LoadConfigBuilder buildLoadAdConfig() {
        return new LoadConfigBuilder();
    }

    public void loadAd(LoadAdConfig config) {
        listener = config.listener;
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                loaded = filled;
                if (filled) {
                    listener.onAdLoaded(InterstitialAd.this);
                } else {
                    listener.onError(InterstitialAd.this, new AdError());
                }
            }
        });
    }

    public boolean show() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Only this callback is made; unlike the SDK, no ad screen opens and
        // onInterstitialDismissed never follows.
        listener.onInterstitialDisplayed(this);
        return true;
    }

    public void destroy() {
        destroyed = true;
        loaded = false;
        listener = null;
    }

    public static class LoadAdConfig {
        private final InterstitialAdListener listener;

        LoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public class LoadConfigBuilder {
        private InterstitialAdListener listener;

        public LoadConfigBuilder withAdListener(InterstitialAdListener listener) {
            this.listener = listener;
            return this;
        }

        public LoadAdConfig build() {
            return new LoadAdConfig(listener);
        }
    }
}
