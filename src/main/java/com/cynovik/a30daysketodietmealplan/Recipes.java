/*
 * Shows a searchable list of keto recipe titles and opens the matching recipe screen when one is
 * tapped, with ads placed around that flow. onCreate creates three ad objects: a banner, an
 * Audience Network interstitial and a MoPub interstitial. It also styles the action bar and system
 * bars and binds a fixed title array to the list. Each tap that matches a title launches a screen
 * and then calls showInterstitial, which counts taps in this activity's preferences and requests
 * an interstitial on every fourth tap. If that request errors, the preloaded MoPub interstitial is
 * shown instead; the search box narrows the list through the adapter's filter, and onDestroy
 * releases all three ad objects.
 */
package com.cynovik.a30daysketodietmealplan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

/**
 * Registers itself as the MoPub listener in onCreate, so the empty MoPub callbacks at the end of
 * the class are the ones that run for the interstitial created there.
 */
public class Recipes extends AppCompatActivity implements
        MoPubInterstitial.InterstitialAdListener {
    /**
     * Kept as a field so onCreateOptionsMenu, which runs after onCreate, can reach the same
     * adapter and filter it.
     */
    ArrayAdapter<String> listViewAdapter;
    ActionBar actionBar;
    private AdView adView;
    /**
     * Created in onCreate but only loaded inside showInterstitial; the listener built there calls
     * show() on this field once a load succeeds.
     */
    private InterstitialAd interstitialAd;
    /**
     * Loaded once in onCreate and only shown as a fallback when an Audience Network interstitial
     * request reports an error.
     */
    private MoPubInterstitial mInterstitial;
    /**
     * Tag used by every Log call in the interstitial listener, so those messages appear under it.
     */
    private final String TAG = "MainActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recipes);

        // The Audience Network SDK is initialized before any of its ad objects are created below.
        AudienceNetworkAds.initialize(this);
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_ad_unit_id));
        mInterstitial = new MoPubInterstitial(this, "YOUR_MOPUB_AD_UNIT_ID");
        mInterstitial.setInterstitialAdListener(Recipes.this);
        // Starting the load at creation gives the MoPub ad time to be ready before a fallback asks
        // for it; isReady() in showMoPubInterstitial covers the case where it is not.
        mInterstitial.load();
        // The banner goes into the banner_container layout and loads straight away, independent of
        // the tap counter.
        adView = new AdView(this, getResources().getString(R.string.banner_ad_unit_id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();

        actionBar = getSupportActionBar();
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#493323")));
        actionBar.setElevation(0);
        getSupportActionBar().setTitle("Recipes");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // setStatusBarColor and setNavigationBarColor exist only from API 21, hence the version
        // check; the system-bar-backgrounds flag must be set and the translucent-status flag
        // cleared for the status bar color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            // finally change the color
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
            window.setNavigationBarColor(getResources().getColor(R.color.colorWhite));
        }

        // This order is the display order, and each title must equal one of the string literals
        // tested in the click listener below, or tapping it opens nothing.
        String[] recipesArray = {
                "Almond Lemon Cake Sandwiches",
                "Bacon & Mozzarella Meatballs",
                "Bacon Cheddar & Chive Mug Biscuit",
                "Bacon Cheddar Explosion",
                "Bacon Infused Sugar Snap Peas",
                "Bacon Wrapped Pork Tenderloin",
                "BBQ Pulled Chicken",
                "Buffalo Chicken Strips",
                "Buffalo Chicken Strip Slider",
                "Chai Spice Mug Cake",
                "Cheddar Chorizo Meatballs",
                "Cheesy Frittata Muffins",
                "Cheesy Scrambled Eggs",
                "Cheesy Spinach",
                "Chicken & Bacon Sausage StirFry",
                "Chicken Roulade",
                "Cinnamon & Orange Beef Stew",
                "Coffee & Red Wine Beef Stew",
                "Crispy Curry Rubbed Chicken Thigh",
                "Drunken Five Spice Beef",
                "Fried Queso Fresco",
                "Inside Out Bacon Burger",
                "Keto Proof Coffee",
                "Keto Snickerdoodle Cookies",
                "Keto Szechuan Chicken",
                "Lemon Rosemary Chicken",
                "Low Carb Spice Cakes",
                "Not Your Cavemans Chili",
                "Omnivore Burger with Creamed Spinach & Roasted Almonds",
                "Red Pepper Spinach Salad",
                "Roasted Pecan Green Beans",
                "Shrimp & Cauliflower Curry",
                "Simple Lunch Salad",
                "Taco Tartlets",
                "Thai Peanut Chicken",
                "Vanilla Latte Cookies",
                "Vegetable Medley"
        };

        // Declared final so the anonymous click listener below can read it.
        final ListView listView = findViewById(R.id.listRecipes);
        // Each title is placed into the textView1 view of a list_item_color row.
        listViewAdapter = new ArrayAdapter(this, R.layout.list_item_color, R.id.textView1, recipesArray);
        listView.setAdapter(listViewAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The title is read from the list, not from recipesArray by position, because
                // after the search filter narrows the list the positions no longer line up; e.g.
                // after typing "Keto", position 0 is "Keto Proof Coffee", not "Almond Lemon Cake
                // Sandwiches".
                String strItem = (String) listView.getItemAtPosition(position);
                // Titles are compared with ==, which matches because the adapter hands back the
                // same string objects as recipesArray and identical literals are shared, so the
                // titles here and in the array must stay literal. Since titles are distinct, at
                // most one of these independent if blocks runs per tap.
                if (strItem == "Almond Lemon Cake Sandwiches") {
                    Intent intent = new Intent(view.getContext(), AlmondLemonCakeSandwiches.class);
                    // The screen is started first and showInterstitial runs afterwards, so every
                    // matched tap counts toward the fourth-tap interstitial whichever recipe it
                    // opens. The request code is 17 here and 0 to 10 below, with several recipes
                    // sharing a code, so a code alone does not tell which recipe was opened.
                    startActivityForResult(intent, 17);
                    showInterstitial();
                }
                if (strItem == "Bacon & Mozzarella Meatballs") {
                    Intent intent = new Intent(view.getContext(), BaconAndMozzarellaMeatballs.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Bacon Cheddar & Chive Mug Biscuit") {
                    Intent intent = new Intent(view.getContext(), BaconCheddarAndChiveMugBiscuit.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Bacon Cheddar Explosion") {
                    Intent intent = new Intent(view.getContext(), BaconCheddarExplosion.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Bacon Infused Sugar Snap Peas") {
                    Intent intent = new Intent(view.getContext(), BaconInfusedSugarSnapPeas.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Bacon Wrapped Pork Tenderloin") {
                    Intent intent = new Intent(view.getContext(), BaconWrappedPorkTenderloin.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "BBQ Pulled Chicken") {
                    Intent intent = new Intent(view.getContext(), BBQPulledChicken.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Buffalo Chicken Strips") {
                    Intent intent = new Intent(view.getContext(), BuffaloChickenStrips.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Buffalo Chicken Strip Slider") {
                    Intent intent = new Intent(view.getContext(), BuffaloChickenStripSlider.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Chai Spice Mug Cake") {
                    Intent intent = new Intent(view.getContext(), ChaiSpiceMugCake.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Cheddar Chorizo Meatballs") {
                    Intent intent = new Intent(view.getContext(), CheddarChorizoMeatballs.class);
                    startActivityForResult(intent, 0);
                    showInterstitial();
                }
                if (strItem == "Cheesy Frittata Muffins") {
                    Intent intent = new Intent(view.getContext(), CheesyFrittataMuffins.class);
                    startActivityForResult(intent, 1);
                    showInterstitial();
                }
                if (strItem == "Cheesy Scrambled Eggs") {
                    Intent intent = new Intent(view.getContext(), CheesyScrambledEggs.class);
                    startActivityForResult(intent, 1);
                    showInterstitial();
                }
                if (strItem == "Cheesy Spinach") {
                    Intent intent = new Intent(view.getContext(), CheesySpinach.class);
                    startActivityForResult(intent, 2);
                    showInterstitial();
                }
                if (strItem == "Chicken & Bacon Sausage StirFry") {
                    Intent intent = new Intent(view.getContext(), ChickenAndBaconSausageStirFry.class);
                    startActivityForResult(intent, 3);
                    showInterstitial();
                }
                if (strItem == "Chicken Roulade") {
                    Intent intent = new Intent(view.getContext(), ChickenRoulade.class);
                    startActivityForResult(intent, 4);
                    showInterstitial();
                }
                if (strItem == "Cinnamon & Orange Beef Stew") {
                    Intent intent = new Intent(view.getContext(), CinnamonAndOrangeBeefStew.class);
                    startActivityForResult(intent, 4);
                    showInterstitial();
                }
                if (strItem == "Coffee & Red Wine Beef Stew") {
                    Intent intent = new Intent(view.getContext(), CoffeeAndRedWineBeefStew.class);
                    startActivityForResult(intent, 5);
                    showInterstitial();
                }
                if (strItem == "Crispy Curry Rubbed Chicken Thigh") {
                    Intent intent = new Intent(view.getContext(), CrispyCurryRubbedChickenThigh.class);
                    startActivityForResult(intent, 5);
                    showInterstitial();
                }
                if (strItem == "Drunken Five Spice Beef") {
                    Intent intent = new Intent(view.getContext(), DrunkenFiveSpiceBeef.class);
                    startActivityForResult(intent, 5);
                    showInterstitial();
                }
                if (strItem == "Fried Queso Fresco") {
                    Intent intent = new Intent(view.getContext(), FriedQuesoFresco.class);
                    startActivityForResult(intent, 5);
                    showInterstitial();
                }
                if (strItem == "Inside Out Bacon Burger") {
                    Intent intent = new Intent(view.getContext(), InsideOutBaconBurger.class);
                    startActivityForResult(intent, 6);
                    showInterstitial();
                }
                if (strItem == "Keto Proof Coffee") {
                    Intent intent = new Intent(view.getContext(), KetoProofCoffee.class);
                    startActivityForResult(intent, 7);
                    showInterstitial();
                }
                if (strItem == "Keto Snickerdoodle Cookies") {
                    Intent intent = new Intent(view.getContext(), KetoSnickerdoodleCookies.class);
                    startActivityForResult(intent, 7);
                    showInterstitial();
                }
                if (strItem == "Keto Szechuan Chicken") {
                    Intent intent = new Intent(view.getContext(), KetoSzechuanChicken.class);
                    startActivityForResult(intent, 8);
                    showInterstitial();
                }
                if (strItem == "Lemon Rosemary Chicken") {
                    Intent intent = new Intent(view.getContext(), LemonRosemaryChicken.class);
                    startActivityForResult(intent, 8);
                    showInterstitial();
                }
                if (strItem == "Low Carb Spice Cakes") {
                    Intent intent = new Intent(view.getContext(), LowCarbSpiceCakes.class);
                    startActivityForResult(intent, 9);
                    showInterstitial();
                }
                if (strItem == "Not Your Cavemans Chili") {
                    Intent intent = new Intent(view.getContext(), NotYourCavemansChili.class);
                    startActivityForResult(intent, 10);
                    showInterstitial();
                }
                if (strItem == "Omnivore Burger with Creamed Spinach & Roasted Almonds") {
                    Intent intent = new Intent(view.getContext(), OmnivoreBurgerWithCreamedSpinachAndRoastedAlmonds.class);
                    startActivityForResult(intent, 10);
                    showInterstitial();
                }
                if (strItem == "Red Pepper Spinach Salad") {
                    Intent intent = new Intent(view.getContext(), RedPepperSpinachSalad.class);
                    startActivityForResult(intent, 10);
                    showInterstitial();
                }
                if (strItem == "Roasted Pecan Green Beans") {
                    Intent intent = new Intent(view.getContext(), RoastedPecanGreenBeans.class);
                    startActivityForResult(intent, 7);
                    showInterstitial();
                }
                if (strItem == "Shrimp & Cauliflower Curry") {
                    Intent intent = new Intent(view.getContext(), ShrimpAndCauliflowerCurry.class);
                    startActivityForResult(intent, 8);
                    showInterstitial();
                }
                if (strItem == "Simple Lunch Salad") {
                    Intent intent = new Intent(view.getContext(), SimpleLunchSalad.class);
                    startActivityForResult(intent, 8);
                    showInterstitial();
                }
                if (strItem == "Taco Tartlets") {
                    Intent intent = new Intent(view.getContext(), TacoTartlets.class);
                    startActivityForResult(intent, 9);
                    showInterstitial();
                }
                if (strItem == "Thai Peanut Chicken") {
                    Intent intent = new Intent(view.getContext(), ThaiPeanutChicken.class);
                    startActivityForResult(intent, 10);
                    showInterstitial();
                }
                if (strItem == "Vanilla Latte Cookies") {
                    Intent intent = new Intent(view.getContext(), VanillaLatteCookies.class);
                    startActivityForResult(intent, 10);
                    showInterstitial();
                }
                // Last branch: a title with no branch falls through every check, opening no screen
                // and leaving the tap counter unchanged.
                if (strItem == "Vegetable Medley") {
                    Intent intent = new Intent(view.getContext(), VegetableMedley.class);
                    startActivityForResult(intent, 10);
                    showInterstitial();
                }
            }
        });
    }

    /**
     * Shows the MoPub interstitial only once its load from onCreate has finished; otherwise the
     * call does nothing, and a failed Audience Network request ends with no interstitial at all.
     */
    void showMoPubInterstitial() {
        if (mInterstitial.isReady()) {
            mInterstitial.show();
        }
    }

    private void showInterstitial() {
        // getPreferences is scoped to this activity class, so this tap counter is separate from
        // the one ShoppingLists keeps under the same key.
        SharedPreferences prefs = getPreferences(MODE_PRIVATE);

        // The counter reads 1 when nothing is stored. Taps then read 1, 2 and 3 with no ad, and
        // the fourth tap reads 4, passes the check and requests an interstitial; the stored value
        // becomes 5, and the next request comes on the eighth tap.
        int clickCount = prefs.getInt("KEY_CLICK_COUNT", 1);

        // Only every fourth click loads and shows an interstitial
        if (clickCount % 4 == 0) {
            // A fresh listener is built for each request and drives the rest of the flow:
            // onAdLoaded shows the ad, and onError hands over to MoPub.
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

                // Every load failure takes this fallback, whatever AdError it carries.
                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fall back to the MoPub interstitial
                    showMoPubInterstitial();
                }

                // The ad is shown here rather than right after loadAd, because loadAd only starts
                // an asynchronous request; the ad therefore appears some time after the recipe
                // screen was started.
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

            // The listener is attached through the load config, and nothing is displayed until its
            // onAdLoaded runs.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(interstitialAdListener)
                            .build());
        }

        // The counter is incremented and saved on every matched tap, whether or not an ad was
        // requested, so the four-tap cycle carries on across visits to this screen.
        clickCount++;

        // apply() writes to disk asynchronously but updates the in-memory preferences at once, so
        // an immediate next tap already reads the new count.
        prefs.edit().putInt("KEY_CLICK_COUNT", clickCount).apply();
    }

    /**
     * Inflates the search_filter menu and wires its SearchView to the list adapter created in
     * onCreate.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();

        //Adds icons from searchbar
        menuInflater.inflate(R.menu.search_filter, menu);
        MenuItem searchItem = menu.findItem(R.id.searchViewId);
        SearchView searchView = (SearchView) searchItem.getActionView();

        //Set the listener.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submission to the SearchView's default handling; the list
                // has already been filtered as the text changed.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Each change re-filters with the whole current text; the filter runs
                // asynchronously, matches title or word prefixes regardless of case, and an empty
                // string restores every title.
                listViewAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // adView, interstitialAd and mInterstitial are all assigned in onCreate, so this one check
        // covers releasing all three.
        if (adView != null) {
            interstitialAd.destroy();
            mInterstitial.destroy();
            adView.destroy();
        }
        super.onDestroy();
    }

    /**
     * The MoPub callbacks are empty, so loading, failing, showing, clicking or dismissing the
     * MoPub interstitial triggers no action here; the only MoPub state consulted is isReady() in
     * showMoPubInterstitial.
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
     * Empty override; pointer capture changes have no effect on the list or the ads.
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
