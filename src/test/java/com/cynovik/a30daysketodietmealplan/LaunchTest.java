/*
 * Checks that the app's package has exactly two launcher entries, labelled "Recipes" and "Shopping
 * Lists". Each entry's activity class is loaded by name and started under Robolectric. The
 * screen's action-bar title must equal its launcher label, and its list must hold the expected
 * number of rows: 37 recipes and 4 weeks.
 */
package com.cynovik.a30daysketodietmealplan;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    public void eachLauncherEntryOpensItsListWithItsTitle() throws Exception {
        PackageManager device = RuntimeEnvironment.getApplication().getPackageManager();
        List<ResolveInfo> entries = device.queryIntentActivities(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.cynovik.a30daysketodietmealplan"), 0);
        // The labels, lists and rows arrays are matched to entries by index, so they rely on the
        // package manager returning the recipe entry first.
        assertEquals(2, entries.size());
        String[] labels = {"Recipes", "Shopping Lists"};
        int[] lists = {R.id.listRecipes, R.id.listShopping};
        int[] rows = {37, 4};
        for (int i = 0; i < 2; i++) {
            assertEquals(labels[i], entries.get(i).loadLabel(device).toString());
            // setup() drives the activity through create, start and resume, so its action bar and
            // list exist by the time they are read.
            AppCompatActivity screen = (AppCompatActivity) Robolectric.buildActivity(
                    Class.forName(entries.get(i).activityInfo.name).asSubclass(Activity.class)).setup().get();
            assertEquals(labels[i], screen.getSupportActionBar().getTitle());
            assertEquals(rows[i], ((ListView) screen.findViewById(lists[i])).getCount());
        }
    }
}
