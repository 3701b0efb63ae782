/*
 * Finds the launcher activity of the app's own package through the package manager, brings it up
 * to resumed and visible, and lets queued main-thread work run. It then prints the activity's
 * title, the non-empty text views and list rows of its content view, and the titles of its options
 * menu.
 */
package com.obmelix.audiblewaypoints;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

/**
 * Starts the app in its host, Robolectric, as a launcher would, and prints its first screen.
 * Run by the README's start command only; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when no launcher entry matches this package, and the next
        // line then fails on launcher.activityInfo.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch)
                .setup().get();
        // Runs work posted to the main looper during startup, so the printed views show its
        // result.
        AppTestSupport.idle();
        System.out.println("== " + launcher.activityInfo.name + ": " + activity.getTitle());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        RoboMenu menu = new RoboMenu(activity);
        // RoboMenu lets onCreateOptionsMenu fill a menu without a real action bar, so each item's
        // title can be printed.
        activity.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            System.out.println("menu: " + item.getTitle());
        }
    }

    /**
     * Walks the view tree depth first; a ListView prints its rows through its adapter and its
     * child views are skipped; a TextView, buttons included, prints only when it has text; any
     * other ViewGroup recurses.
     */
    private static void print(View view) {
        if (view instanceof ListView) {
            ListView list = (ListView) view;
            // An empty list prints a placeholder after the label; otherwise the label stays bare
            // and one indented line follows per row.
            System.out.println("list: " + (list.getCount() == 0 ? "(no stored locations)" : ""));
            for (int i = 0; i < list.getCount(); i++) {
                System.out.println("  " + list.getItemAtPosition(i));
            }
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
