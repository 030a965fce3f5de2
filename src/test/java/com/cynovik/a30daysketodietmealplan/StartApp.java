/*
 * Starts every launcher activity that the package manager resolves for the app's own package. For
 * each, it prints the launcher label and the action-bar title, then every row of the first
 * ListView found in the screen's window. It asserts nothing, so it passes whenever each screen
 * starts and has a list.
 */
package com.cynovik.a30daysketodietmealplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start: does the device's part, starting each launcher entry of the manifest and
 * printing what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context device = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(device.getPackageName());
        // Entries come in whatever order the package manager returns them, and each one is built
        // as a separate activity.
        for (ResolveInfo entry : device.getPackageManager().queryIntentActivities(launcher, 0)) {
            Class<? extends Activity> screen =
                    Class.forName(entry.activityInfo.name).asSubclass(Activity.class);
            AppCompatActivity activity = (AppCompatActivity) Robolectric.buildActivity(screen).setup().get();
            System.out.println("== " + entry.loadLabel(device.getPackageManager()) + ": "
                    + activity.getSupportActionBar().getTitle());
            ListView rows = findList(activity.getWindow().getDecorView());
            for (int i = 0; i < rows.getCount(); i++) {
                System.out.println("  " + rows.getItemAtPosition(i));
            }
        }
    }

    /**
     * Searches depth-first in child order and returns the first ListView found, or null when the
     * tree has none.
     */
    static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        // The instanceof check runs on every round, so a plain view skips the loop and yields
        // null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView list = findList(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }
}
