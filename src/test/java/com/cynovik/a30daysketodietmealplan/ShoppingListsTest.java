/*
 * Runs the same kind of checks as RecipesTest on the ShoppingLists screen, reusing its tap,
 * titleOf and shown helpers. Each of the four rows must open its week's screen titled by the row.
 * Every fourth tap shows an Audience Network ad, or a ready MoPub one when that fails. The Recipes
 * screen and this screen keep separate tap counts, and leaving releases the banner and MoPub.
 */
package com.cynovik.a30daysketodietmealplan;

import static com.cynovik.a30daysketodietmealplan.RecipesTest.shown;
import static com.cynovik.a30daysketodietmealplan.RecipesTest.tap;
import static com.cynovik.a30daysketodietmealplan.RecipesTest.titleOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.facebook.ads.InterstitialAd;
import com.mopub.mobileads.MoPubInterstitial;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShoppingListsTest {
    private ActivityController<ShoppingLists> controller;
    private ShoppingLists shopping;
    private ListView list;

    @Before
    public void noAdFills() {
        InterstitialAd.setFill(false);
        MoPubInterstitial.setFill(false);
    }

    private void open() {
        controller = Robolectric.buildActivity(ShoppingLists.class).setup();
        shopping = controller.get();
        list = shopping.findViewById(R.id.listShopping);
        RecipesTest.idle();
    }

    @Test
    public void eachRowOpensItsWeek() throws Exception {
        open();
        for (int i = 0; i < 4; i++) {
            Intent week = tap(list, i);
            // Row i maps to the class Week(i+1)ShoppingList in the same package, so row 0 opens
            // Week1ShoppingList and row 3 opens Week4ShoppingList.
            assertEquals(ShoppingLists.class.getPackage().getName() + ".Week" + (i + 1) + "ShoppingList",
                    week.getComponent().getClassName());
            assertEquals(list.getItemAtPosition(i), titleOf(week));
        }
    }

    @Test
    public void everyFourthTapShowsAnAdOrFallsBackToMoPub() {
        InterstitialAd.setFill(true);
        open();
        for (int i = 1; i <= 4; i++) {
            // The same row is tapped each time, and i / 4 gives 0, 0, 0 and then 1, so only the
            // fourth tap shows an ad.
            tap(list, 3);
            assertEquals("ads after tap " + i, i / 4, shown("MainActivity", "Interstitial ad displayed."));
        }

        InterstitialAd.setFill(false);
        MoPubInterstitial.setFill(true);
        // A second screen is opened with the Audience Network failing and MoPub filled, so its
        // fourth tap must fall back to MoPub instead.
        open();
        for (int i = 1; i <= 4; i++) {
            tap(list, 3);
            assertEquals("MoPub ads after tap " + i, i / 4, shown("MoPub", "Interstitial shown"));
        }
    }

    @Test
    public void theTwoScreensCountTheirTapsApart() {
        Recipes recipes = Robolectric.buildActivity(Recipes.class).setup().get();
        for (int i = 0; i < 3; i++) {
            // Three taps on the Recipes list raise its stored count from 1 to 4.
            tap(recipes.findViewById(R.id.listRecipes), 0);
        }
        open();
        tap(list, 0);
        // getPreferences keeps a file per activity class, so Recipes at 4 and ShoppingLists at 2
        // after its single tap show that the counts do not share storage.
        assertEquals(4, recipes.getPreferences(Activity.MODE_PRIVATE).getInt("KEY_CLICK_COUNT", 1));
        assertEquals(2, shopping.getPreferences(Activity.MODE_PRIVATE).getInt("KEY_CLICK_COUNT", 1));
    }

    @Test
    public void leavingReleasesTheBannerAndMoPub() {
        MoPubInterstitial.setFill(true);
        open();
        // The private field is read by reflection; ready means the filled MoPub load already ran
        // while the screen opened.
        MoPubInterstitial mopub = ReflectionHelpers.getField(shopping, "mInterstitial");
        assertTrue(mopub.isReady());
        controller.pause().stop().destroy();
        assertEquals(0, ((ViewGroup) shopping.findViewById(R.id.banner_container)).getChildCount());
        assertFalse(mopub.isReady());
    }
}
