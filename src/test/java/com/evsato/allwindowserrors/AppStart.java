/*
 * Launches whatever activity the manifest marks as launcher, then prints its class, its action bar
 * title, each list row's two text lines and any screen it opened on top. Nothing is asserted, so
 * it passes unless a step throws.
 */
package com.evsato.allwindowserrors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start under Robolectric (README: the start command), not a test: as the phone's launcher
 * does, it resolves the manifest's MAIN/LAUNCHER activity, starts it, and prints what its screen shows.
 */
public class AppStart extends AppTestBase {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();

        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launch intent names its target only by class name; asSubclass throws
        // ClassCastException if that class is not an Activity, so a wrong launcher fails here
        // rather than inside buildActivity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        System.out.println("Started " + launcher.getName());
        System.out.println("Action bar: " + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        ListView listView = activity.findViewById(R.id.listView);
        ListAdapter adapter = listView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so every row prints,
            // including rows the screen never laid out.
            View row = adapter.getView(i, null, listView);
            System.out.println("  " + ((TextView) row.findViewById(R.id.textView1)).getText()
                    + " | " + ((TextView) row.findViewById(R.id.textView2)).getText());
        }
        // Takes the first activity this screen asked to start during setup; null means nothing
        // opened over it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next != null) {
            System.out.println("Opened over it: " + next.getComponent().getClassName());
        }
    }
}
