/*
 * Shows a fixed list of four weekly shopping lists and opens the matching week's screen on tap,
 * with the same ad setup as the recipe list. onCreate creates and loads a banner and a MoPub
 * interstitial, creates an Audience Network interstitial and styles the bars. Each tap on a
 * position from 0 to 3 launches that week's screen and then calls showAd, which counts taps in
 * this activity's preferences. On every fourth tap it requests an interstitial, falling back to
 * the MoPub one on error; onDestroy releases the ad objects.
 */
package com.cynovik.a30daysketodietmealplan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class ShoppingLists extends AppCompatActivity implements
        MoPubInterstitial.InterstitialAdListener {
    /**
     * No search menu is set up in this class, so the adapter is never filtered and list positions
     * always match foodList indices.
     */
    ArrayAdapter<String> listViewAdapter;
    ActionBar actionBar;
    private AdView adView;
    private InterstitialAd interstitialAd;
    private MoPubInterstitial mInterstitial;
    /**
     * Tag under which the interstitial listener's Log calls appear.
     */
    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_lists);

        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id));
        // Loaded at creation so it can be ready when an Audience Network request from showAd
        // fails; showMoPubInterstitial checks isReady() first.
        mInterstitial = new MoPubInterstitial(ShoppingLists.this, "YOUR_MOPUB_AD_UNIT_ID");
        mInterstitial.setInterstitialAdListener(ShoppingLists.this);
        mInterstitial.load();
        adView = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#493323")));
        actionBar.setElevation(0);
        getSupportActionBar().setTitle("Shopping Lists");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Setting status and navigation bar colors needs API 21, and the translucent-status flag
        // must be cleared for the status bar color to show.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorWhite));
        }

        // Positions 0 to 3 here map to Week1 through Week4 in the click listener, so a new entry
        // also needs a matching branch there.
        String[] foodList= {
                "Week 1 Shopping List",
                "Week 2 Shopping List",
                "Week 3 Shopping List",
                "Week 4 Shopping List"
        };

        final ListView listView = findViewById(R.id.listShopping);
        listViewAdapter = new ArrayAdapter(this, R.layout.list_item_color, R.id.textView1, foodList);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Branches select by position, not title. Each starts its screen without expecting
                // a result and then counts the tap; a position with no branch opens nothing and is
                // not counted.
                if (position == 0){
                    Intent intent = new Intent(getApplicationContext(), Week1ShoppingList.class);
                    startActivity(intent);
                    showAd();
                }
                if (position == 1){
                    Intent intent = new Intent(getApplicationContext(), Week2ShoppingList.class);
                    startActivity(intent);
                    showAd();
                }
                if (position == 2){
                    Intent intent = new Intent(getApplicationContext(), Week3ShoppingList.class);
                    startActivity(intent);
                    showAd();
                }
                if (position == 3){
                    Intent intent = new Intent(getApplicationContext(), Week4ShoppingList.class);
                    startActivity(intent);
                    showAd();
                }
            }
        });
    }

    void showMoPubInterstitial() {
        if (mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    /**
     * getPreferences is scoped to ShoppingLists, so this counter is separate from the one kept by
     * Recipes. It reads 1 when unset, so the fourth tap reads 4 and requests an ad, the eighth tap
     * reads 8, and so on.
     */
    public void showAd() {
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        int clickCount = prefs.getInt("KEY_CLICK_COUNT", 1);

        // Only every fourth click loads and shows an interstitial
        if (clickCount % 4 == 0) {
            // Built anew for each request: onAdLoaded shows the ad, and onError hands over to the
            // MoPub interstitial.
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial ad displayed callback
                    Log.e(TAG, "Interstitial ad displayed.");
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                    Log.e(TAG, "Interstitial ad dismissed.");
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to the MoPub interstitial
                    showMoPubInterstitial();
                }

                // loadAd is asynchronous, so the ad shows only here, after the week's screen has
                // already been started.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
                    Log.d(TAG, "Interstitial ad is loaded and ready to be displayed!");
                    // Show the ad
                    interstitialAd.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                    Log.d(TAG, "Interstitial ad clicked!");
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                    Log.d(TAG, "Interstitial ad impression logged!");
                }
            };

            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }
        // Incremented and saved on every counted tap, ad or not; apply() updates the in-memory
        // value at once and writes to disk later.
        clickCount++;
        prefs.edit().putInt("KEY_CLICK_COUNT", clickCount).apply();
    }

    @Override
    protected void onDestroy() {
        // The adView check also covers interstitialAd and mInterstitial, since onCreate assigns all
        // three.
        if (adView != null) {
            interstitialAd.destroy();
            mInterstitial.destroy();
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The MoPub callbacks take no action; only isReady() in showMoPubInterstitial depends on the
     * MoPub state.
     */
    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {

    }

    /**
     * Empty override with no effect on the list or the ads.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
