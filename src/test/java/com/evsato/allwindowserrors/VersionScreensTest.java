/*
 * Drives list, version screen and video screen through the base class's tap-and-follow helpers. It
 * checks titles, pictures, the video each button plays, the error window's sound and drag, and the
 * release of the sound. The helpers share state through two fields: openError registers the sound
 * with the shadow media player, captures the MediaPlayer the screen creates into player, and keeps
 * the error screen's controller so a test can run the rest of its life. JUnit makes a new instance
 * for each test, so these fields never carry over between tests.
 */
package com.evsato.allwindowserrors;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.evsato.allwindowserrors.activities.WindowsListActivity;
import com.evsato.allwindowserrors.activities.WindowsOptionsActivity;
import com.evsato.allwindowserrors.activities.WindowsVideoActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class VersionScreensTest extends AppTestBase {

    // the raw names' part for each row of the list
    private static final String[] VERSIONS = { "95", "98", "me", "nt", "2000", "xp", "longhorn", "vista", "7", "8", "10" };

    /**
     * The MediaPlayer the error screen creates, caught by the create listener that openError sets;
     * null before that.
     */
    private MediaPlayer player;
    /**
     * Controller of the screen opened by openError, kept so a test can pause, stop and destroy it.
     */
    private ActivityController<WindowsVideoActivity> errorScreen;

    @Test
    public void rowOpensVersionWithItsPicturesAndUpGoesBack() {
        // Position 5 is the xp row; its title and all three pictures must belong to that version.
        WindowsOptionsActivity options = tapRow(startList(), 5);

        assertEquals("Windows XP", options.getSupportActionBar().getTitle());
        assertEquals(R.drawable.s_startup_win_xp, shownResource(options, R.id.windows_startup));
        assertEquals(R.drawable.s_shutdown_win_xp, shownResource(options, R.id.windows_shutdown));
        assertEquals(R.drawable.s_error_win_xp, shownResource(options, R.id.windows_error));

        // The up arrow must finish the version screen rather than start another one.
        shadowOf(options).clickMenuItem(android.R.id.home);
        assertTrue(options.isFinishing());
    }

    @Test
    public void startupPlaysEachVersionsStartupVideo() {
        assertEachVersionPlaysItsVideo(R.id.startup_btn, "_startup");
    }

    @Test
    public void shutdownPlaysEachVersionsShutdownVideo() {
        assertEachVersionPlaysItsVideo(R.id.shutdown_btn, "_shutdown");
    }

    @Test
    public void errorShowsDesktopAndWindowThatSoundsAndDrags() throws InterruptedException {
        WindowsVideoActivity video = openError(1, R.raw.windows_98_error);
        RelativeLayout layout = video.findViewById(R.id.relative_layout);
        ImageView window = video.findViewById(R.id.error_image);

        assertEquals(View.VISIBLE, layout.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.landScape_video).getVisibility());
        assertLoaded(video, R.id.desktop_image, R.drawable.s_desktop_win_98);
        assertLoaded(video, R.id.error_image, R.drawable.error_win_98);

        // Dragging from (100,100) to (150,130) moves the window by the deltas, 150 − 100 = 50 left
        // and 130 − 100 = 30 top. The drag must also leave the error sound playing from the
        // registered source.
        drag(window, 100, 100, 150, 130);

        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertEquals(sound(R.raw.windows_98_error), shadowOf(player).getDataSource());
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) window.getLayoutParams();
        assertEquals(50, params.leftMargin);
        assertEquals(30, params.topMargin);
        // Only two children remain, so for this version the drag adds no views to the layout.
        assertEquals(2, layout.getChildCount());
    }

    @Test
    public void xpDragLeavesACopyOfTheWindowAtEachStep() {
        WindowsVideoActivity video = openError(5, R.raw.windows_xp_error);
        RelativeLayout layout = video.findViewById(R.id.relative_layout);

        drag(video.findViewById(R.id.error_image), 100, 100, 150, 130);

        // One move event gives one copy, so the layout grows from two children to three. The copy
        // sits at index 1 with the window's margins from before the move, 0 and 0, and the same
        // picture.
        assertEquals(3, layout.getChildCount());
        ImageView copy = (ImageView) layout.getChildAt(1);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) copy.getLayoutParams();
        assertEquals(0, params.leftMargin);
        assertEquals(0, params.topMargin);
        assertEquals(R.drawable.error_win_xp, shadowOf(copy.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void leavingErrorScreenReleasesItsSound() {
        openError(1, R.raw.windows_98_error);

        // Runs the rest of the error screen's life; afterwards the player must be released, which
        // the shadow reports as END.
        errorScreen.pause().stop().destroy();

        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
    }

    /**
     * The resource id that the drawable shown in that view was created from.
     */
    private int shownResource(WindowsOptionsActivity options, int imageViewId) {
        return shadowOf(((ImageView) options.findViewById(imageViewId)).getDrawable()).getCreatedFromResId();
    }

    /** Taps each row, then the button, and checks the video played is that version's raw resource. */
    private void assertEachVersionPlaysItsVideo(int buttonId, String video) {
        WindowsListActivity list = startList();
        for (int position = 0; position < VERSIONS.length; position++) {
            // Example: position 5 with "_startup" expects the entry name windows_xp_startup.
            assertEquals("windows_" + VERSIONS[position] + video, playedVideo(list, position, buttonId));
        }
    }

    private String playedVideo(WindowsListActivity list, int position, int buttonId) {
        WindowsOptionsActivity options = tapRow(list, position);
        options.findViewById(buttonId).performClick();
        VideoView videoView = follow(options, WindowsVideoActivity.class).findViewById(R.id.landScape_video);
        assertEquals(View.VISIBLE, videoView.getVisibility());
        // The video URI is a resource URI. Its authority must be the app's package, and its last
        // segment is the raw resource id, which is turned back into its entry name.
        Uri played = Uri.parse(shadowOf(videoView).getVideoURIString());
        assertEquals(list.getPackageName(), played.getAuthority());
        return list.getResources().getResourceEntryName(Integer.parseInt(played.getLastPathSegment()));
    }

    /** The error screen of the row at {@code position}, with the phone able to play only {@code sound}. */
    private WindowsVideoActivity openError(int position, int sound) {
        WindowsListActivity list = startList();
        // The shadow player opens only sources it has media info for, so registering just this one
        // sound makes any other source fail.
        ShadowMediaPlayer.addMediaInfo(sound(sound), new ShadowMediaPlayer.MediaInfo(500, 0));
        // Catches the player the screen creates, so tests can read its state and data source.
        ShadowMediaPlayer.setCreateListener((mediaPlayer, shadow) -> player = mediaPlayer);
        WindowsOptionsActivity options = tapRow(list, position);
        options.findViewById(R.id.error_btn).performClick();
        errorScreen = followController(options, WindowsVideoActivity.class);
        return errorScreen.get();
    }

    /** The phone's source for a raw sound, as MediaPlayer.create(context, id) opens it. */
    private DataSource sound(int raw) {
        // The package name is written out in full, so it must equal the app's package for this
        // source to compare equal to the player's.
        return DataSource.toDataSource("android.resource://com.evsato.allwindowserrors/" + raw);
    }

    /** Waits for Picasso, on its own threads and clock, to load the picture into the view, and checks it is that resource's. */
    private void assertLoaded(WindowsVideoActivity video, int imageViewId, int drawable) throws InterruptedException {
        ImageView imageView = video.findViewById(imageViewId);
        // Picasso decodes off the main thread and delivers on the main looper, so each round both
        // sleeps real time and advances the main looper. After 500 rounds, about five seconds, the
        // loop gives up and the cast below fails the test.
        for (int i = 0; i < 500 && !(imageView.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        Bitmap shown = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
        Bitmap expected = BitmapFactory.decodeResource(video.getResources(), drawable);
        // The pictures are compared by width and height only, not pixel by pixel.
        assertEquals(expected.getWidth(), shown.getWidth());
        assertEquals(expected.getHeight(), shown.getHeight());
    }

    private void drag(View view, float fromX, float fromY, float toX, float toY) {
        // All three events share one down time and go straight to the view, so the view's touch
        // handling receives exactly these coordinates.
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }
}
