package com.evsato.allwindowserrors;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.evsato.allwindowserrors.activities.WindowsListActivity;
import com.evsato.allwindowserrors.activities.WindowsOptionsActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the phone does and follows the screens it opens. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Picasso gets its context from this provider, so the screens that load pictures need it. The
     * authority must be the one the manifest declares.
     */
    @Before
    public void createPicassoProvider() {
        // the manifest's provider, which the phone creates at app start
        Robolectric.setupContentProvider(PicassoProvider.class,
                RuntimeEnvironment.getApplication().getPackageName() + ".com.squareup.picasso");
    }

    protected WindowsListActivity startList() {
        // A new list screen on each call, taken through create, start and resume.
        return Robolectric.buildActivity(WindowsListActivity.class).setup().get();
    }

    /** The screen that {@code from} opened last, started with the intent the app built. */
    protected <T extends Activity> T follow(Activity from, Class<T> screen) {
        return followController(from, screen).get();
    }

    /** As {@link #follow}, keeping the controller that takes the screen through the rest of its life. */
    protected <T extends Activity> ActivityController<T> followController(Activity from, Class<T> screen) {
        // Taking the intent removes it from the queue, so each opened screen is followed once. It
        // is null, and this fails, when from opened nothing.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Built from the app's own intent, so the extras it put in reach the screen.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    protected WindowsOptionsActivity tapRow(WindowsListActivity list, int position) {
        ListView listView = list.findViewById(R.id.listView);
        // The position doubles as the row id. The click reaches the list's item listener as a
        // finger's tap would.
        listView.performItemClick(null, position, position);
        return follow(list, WindowsOptionsActivity.class);
    }
}
