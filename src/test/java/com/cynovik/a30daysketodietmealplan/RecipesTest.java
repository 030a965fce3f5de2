/*
 * Tests the Recipes screen under Robolectric by opening it, tapping rows, typing into its search
 * view and counting the log lines the ad stubs and the screen write. Both ad stubs are told not to
 * fill before each test, and tests switch fill on only where an ad is wanted. The stubs answer
 * through the main looper, so each step idles it before asserting. The static helpers idle, tap,
 * titleOf and shown are shared with ShoppingListsTest.
 */
package com.cynovik.a30daysketodietmealplan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;

import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RecipesTest {
    private ActivityController<Recipes> controller;
    private Recipes recipes;
    private ListView list;

    /**
     * setFill is static, so a fill turned on in one test would otherwise carry into the next.
     */
    @Before
    public void noAdFills() {
        InterstitialAd.setFill(false);
        MoPubInterstitial.setFill(false);
    }

    private void open() {
        // Idling after setup runs the ad loads that the stubs posted to the main looper while the
        // screen started.
        controller = Robolectric.buildActivity(Recipes.class).setup();
        recipes = controller.get();
        list = recipes.findViewById(R.id.listRecipes);
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps row position as the user does, and returns the screen it started. */
    static Intent tap(ListView list, int position) {
        // getView builds the row for that adapter position, and the position is also passed as the
        // id, so the click listener sees the same value whichever one it reads.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
        // getNextStartedActivity removes the intent it returns, so each call yields only the
        // screen started by this tap, or null if none was started.
        return shadowOf((Activity) list.getContext()).getNextStartedActivity();
    }

    static String titleOf(Intent screen) throws Exception {
        // The target screen is built with the tapped intent itself, so it sees whatever extras the
        // tap put there.
        AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(Class.forName(
                screen.getComponent().getClassName()).asSubclass(Activity.class), screen).setup().get();
        return activity.getSupportActionBar().getTitle().toString();
    }

    private void search(String query, int rows) throws InterruptedException {
        // The search view is the action view of the menu item that the screen inflated into its
        // options menu.
        SearchView search = (SearchView) shadowOf(recipes).getOptionsMenu()
                .findItem(R.id.searchViewId).getActionView();
        search.setQuery(query, false);
        // The adapter filters on a thread of its own and hands the rows back to the main thread.
        for (int i = 0; i < 100 && list.getCount() != rows; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(rows, list.getCount());
    }

    static long shown(String tag, String message) {
        // Matches on the start of the message, so a suffix such as the MoPub ad unit id does not
        // stop a line being counted.
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.startsWith(message)).count();
    }

    @Test
    public void searchFiltersRowsAndClearingRestoresThem() throws Exception {
        open();
        search("bacon", 7);
        assertEquals("Chicken & Bacon Sausage StirFry", list.getItemAtPosition(5));
        // An empty query must bring back all 37 rows.
        search("", 37);
    }

    @Test
    public void eachRowOpensTheScreenTitledByIt() throws Exception {
        open();
        for (int i = 0; i < list.getCount(); i++) {
            assertEquals(list.getItemAtPosition(i), titleOf(tap(list, i)));
        }
    }

    @Test
    public void aTapOnAFilteredListOpensTheRowTapped() throws Exception {
        open();
        search("bacon", 7);
        // After filtering, position 0 must open the filtered row's screen and not the first row of
        // the full list, which opens AlmondLemonCakeSandwiches.
        assertEquals(BaconAndMozzarellaMeatballs.class.getName(), tap(list, 0).getComponent().getClassName());
    }

    @Test
    public void everyFourthTapShowsTheAudienceNetworkAd() {
        InterstitialAd.setFill(true);
        open();
        for (int i = 1; i <= 8; i++) {
            // The stored count read before tap i must equal i, so it starts at 1, the default, and
            // each tap adds one.
            assertEquals(Recipes.class.getName() + " count", i,
                    recipes.getPreferences(Activity.MODE_PRIVATE).getInt("KEY_CLICK_COUNT", 1));
            assertEquals(AlmondLemonCakeSandwiches.class.getName(), tap(list, 0).getComponent().getClassName());
            // i / 4 gives 0 after taps 1 to 3, 1 after tap 4 and 2 after tap 8, so exactly one ad
            // is shown on every fourth tap.
            assertEquals("ads after tap " + i, i / 4, shown("MainActivity", "Interstitial ad displayed."));
        }
    }

    @Test
    public void aFailedAdFallsBackToMoPubOnlyWhenItIsReady() {
        open();
        // With neither stub filling, four taps reach the ad turn but nothing is shown.
        for (int i = 0; i < 4; i++) {
            tap(list, 0);
        }
        assertEquals(0, shown("MoPub", "Interstitial shown"));

        MoPubInterstitial.setFill(true);
        // A fresh screen whose MoPub load fills while the Audience Network load still fails; only
        // its fourth tap may fall back to MoPub.
        open();
        for (int i = 0; i < 3; i++) {
            tap(list, 0);
        }
        assertEquals(0, shown("MoPub", "Interstitial shown"));
        tap(list, 0);
        assertEquals(1, shown("MoPub", "Interstitial shown"));
        // The Audience Network stub never filled, so it must not have shown anything.
        assertEquals(0, shown("MainActivity", "Interstitial ad displayed."));
    }

    @Test
    public void leavingReleasesTheBannerAndMoPub() {
        MoPubInterstitial.setFill(true);
        open();
        // mInterstitial is private and read by reflection; isReady being true proves that the
        // filled load ran during the idle in open.
        MoPubInterstitial mopub = ReflectionHelpers.getField(recipes, "mInterstitial");
        assertTrue(mopub.isReady());
        // Destroying must empty the banner container and destroy the MoPub interstitial, which
        // clears its ready flag.
        controller.pause().stop().destroy();
        assertEquals(0, ((ViewGroup) recipes.findViewById(R.id.banner_container)).getChildCount());
        assertFalse(mopub.isReady());
    }
}
