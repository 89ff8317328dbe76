/*
 * Shows one of two screens chosen by the exact "soundName" string extra: a full-screen looping
 * startup or shutdown clip, or a desktop picture with an error-window image that can be dragged
 * around to trigger an error sound. onCreate sets up the window and locale, then runs the matching
 * branch. Video branches fill videoPath and call startVideo. Error branches fill mp, which the
 * touch listeners start on the first touch. Both listeners share xDelta/yDelta. The listener kept
 * in the listener field calls addNewImage to leave copies behind while dragging, and onDestroy
 * releases mp.
 */
package com.evsato.allwindowserrors.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;
import com.evsato.allwindowserrors.R;

import java.util.Locale;

public class WindowsVideoActivity extends AppCompatActivity {

    private VideoView mVideoView;
    private ViewGroup rootLayout;
    private RelativeLayout relativeLayout;
    /**
     * Offset from the finger's raw screen X to the dragged view's left margin, captured on
     * ACTION_DOWN and read on each ACTION_MOVE; yDelta does the same for the top margin.
     */
    private int xDelta;
    private int yDelta;
    /**
     * Error-sound player, assigned only in the "... Error" branches, so it stays null for startup
     * and shutdown names; onDestroy checks for that.
     */
    private MediaPlayer mp;
    /**
     * Kept as a field so addNewImage can give each copy this same instance, which makes copies
     * draggable and copy-spawning too.
     */
    private ChoiceTouchListenerXP listener;

    /**
     * android.resource URI for the chosen raw clip; it must be assigned before startVideo runs,
     * because startVideo reads it.
     */
    private String videoPath;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, so the title removal and fullscreen
        // flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs before setContentView so that inflating the layout resolves strings with the locale
        // just applied.
        setLocale();

        setContentView(R.layout.activity_windows_video);

        mVideoView = findViewById(R.id.landScape_video);
        ImageView desktop_image = findViewById(R.id.desktop_image);
        ImageView errorImageView = findViewById(R.id.error_image);


        relativeLayout = findViewById(R.id.relative_layout);

        // Replaces the XML layout params with a fixed 300x150 pixel RelativeLayout.LayoutParams
        // with zero margins; both listeners cast to this type and move the view by editing its
        // margins.
        errorImageView.setLayoutParams(new RelativeLayout.LayoutParams(300, 150));

        Intent videoIntent = getIntent();
        String soundName = videoIntent.getStringExtra("soundName");
        // Only "Win Xp Error" gets the copy-leaving listener; every other name, including the
        // startup and shutdown ones, gets the plain drag listener.
        if (soundName.equals("Win Xp Error")){
            listener = new ChoiceTouchListenerXP();
            errorImageView.setOnTouchListener(listener);
        }else {
            errorImageView.setOnTouchListener(new ChoiceTouchListener());
        }

        // Each name is tested in its own if, and the literals are all different, so at most one
        // block runs; a name that matches none leaves the XML default visibility and plays
        // nothing.
        if (soundName.equals("Win 95 Start")){

            // Startup and shutdown branches all follow this order: hide the picture layout, show
            // the video view, build the path from the package name and the raw resource id, then
            // start playback.
            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_95_startup;
            startVideo();

        }

        if (soundName.equals("Win 95 Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_95_shutdown;
            startVideo();

        }

        if (soundName.equals("Win 95 Error")){

            // Error branches do the reverse: show the picture layout and hide the video view.
            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            // Picasso loads the desktop and error drawables into the two image views off the main
            // thread.
            Picasso.get().load(R.drawable.s_desktop_win_95).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_95).into(errorImageView);
            // MediaPlayer.create returns a prepared player but does not start it; sound begins
            // only when a touch listener calls mp.start().
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_95_error);

        }

        if (soundName.equals("Win 98 Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_98_startup;
            startVideo();
        }

        if (soundName.equals("Win 98 Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_98_shutdown;
            startVideo();
        }

        if (soundName.equals("Win 98 Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_98).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_98).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_98_error);

        }

        if (soundName.equals("Win Me Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_me_startup;
            startVideo();

        }

        if (soundName.equals("Win Me Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_me_shutdown;
            startVideo();

        }

        if (soundName.equals("Win Me Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_me).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_me).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.window_me_error);

        }

        if (soundName.equals("Win NT Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_nt_startup;
            startVideo();

        }

        if (soundName.equals("Win NT Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_nt_shutdown;
            startVideo();

        }

        if (soundName.equals("Win NT Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_nt).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_nt).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_nt_error);

        }

        if (soundName.equals("Win 2000 Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_2000_startup;
            startVideo();

        }

        if (soundName.equals("Win 2000 Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_2000_shutdown;
            startVideo();

        }

        if (soundName.equals("Win 2000 Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_2000).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_2000).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_2000_error);

        }

        if (soundName.equals("Win Xp Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_xp_startup;
            startVideo();

        }

        if (soundName.equals("Win Xp Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_xp_shutdown;
            startVideo();

        }

        if (soundName.equals("Win Xp Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_xp).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_xp).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_xp_error);

        }

        if (soundName.equals("Win Longhorn Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_longhorn_startup;
            startVideo();

        }

        if (soundName.equals("Win Longhorn Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_longhorn_shutdown;
            startVideo();

        }

        if (soundName.equals("Win Longhorn Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_longhorn).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_longhorn).into(errorImageView);
            // This branch uses the same raw error sound as the "Win Vista Error" branch, with its
            // own desktop and error images.
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_vista_error);

        }

        if (soundName.equals("Win Vista Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_vista_startup;
            startVideo();

        }

        if (soundName.equals("Win Vista Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_vista_shutdown;
            startVideo();

        }

        if (soundName.equals("Win Vista Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_vista).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_vista).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_vista_error);

        }

        if (soundName.equals("Win 7 Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_7_startup;
            startVideo();

        }

        if (soundName.equals("Win 7 Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_7_shutdown;
            startVideo();

        }

        if (soundName.equals("Win 7 Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_7).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_07).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_7_error);

        }

        if (soundName.equals("Win 8 Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_8_startup;
            startVideo();

        }

        if (soundName.equals("Win 8 Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_8_shutdown;
            startVideo();

        }

        if (soundName.equals("Win 8 Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_8).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_08).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_8_error);

        }

        if (soundName.equals("Win 10 Start")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_10_startup;
            startVideo();

        }

        if (soundName.equals("Win 10 Shut")){

            relativeLayout.setVisibility(View.GONE);
            mVideoView.setVisibility(VideoView.VISIBLE);
            videoPath = "android.resource://" + getPackageName() + "/" + R.raw.windows_10_shutdown;
            startVideo();

        }

        if (soundName.equals("Win 10 Error")){

            relativeLayout.setVisibility(View.VISIBLE);
            mVideoView.setVisibility(VideoView.GONE);
            Picasso.get().load(R.drawable.s_desktop_win_10).into(desktop_image);
            Picasso.get().load(R.drawable.error_win_10).into(errorImageView);
            mp = MediaPlayer.create(getApplicationContext(), R.raw.windows_10_error);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because mp stays null for every startup and shutdown name.
        if (mp != null) {
            mp.release();
        }
    }

    /**
     * Reads "selectedLanguage" from the private "LanguageSP" preferences. The value "Default"
     * leaves the configuration untouched. Any other value starts from "en", and only the five
     * listed names change it, so an unknown value ends as English. For example, "Türk Dili" gives
     * lang "tr", which becomes both the JVM default locale and the locale of this activity's
     * resources.
     */
    public void setLocale() {

        SharedPreferences prefs = getSharedPreferences("LanguageSP", Context.MODE_PRIVATE);
        String language = prefs.getString("selectedLanguage", "Default");

        if (language.equals("Default")){

        }else {
            String lang = "en";
            if (language.equals("English")){
                lang = "en";

            }else if (language.equals("中文")){
                lang = "zh";
            }else if (language.equals("اللغة العربية")){
                lang = "ar";
            }else if (language.equals("Deutsche Sprache")){
                lang = "de";
            }else if (language.equals("Türk Dili")){
                lang = "tr";
            }

            // Locale.setDefault changes the process-wide default. updateConfiguration applies the
            // locale to the Resources used when the layout is inflated.
            Locale locale = new Locale(lang);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getResources().updateConfiguration(config,getResources().getDisplayMetrics());
        }
    }

    /**
     * Plays videoPath in mVideoView on a loop, with no visible playback controls.
     */
    private void startVideo(){
        MediaController mediaController= new MediaController(this);
        mediaController.setAnchorView(mVideoView);

        // The controller is attached but set to GONE, so tapping the video shows no playback bar.
        mediaController.setVisibility(View.GONE);
        mVideoView.setMediaController(mediaController);

        // Looping is set when VideoView finishes preparing its player, so the clip repeats until
        // the activity goes away.
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.setLooping(true); //Set looping
            }
        });

        // Any exception from setting the URI or starting playback is shown as a short toast with
        // its message instead of ending the activity.
        try {
            mVideoView.setMediaController(mediaController);
            mVideoView.setVideoURI(Uri.parse(videoPath));
            mVideoView.start();

        } catch (Exception e) {
            Toast.makeText(this, "Error: " + e.getMessage(), Toast.LENGTH_SHORT).show();
        }

    }
    /**
     * Drag handler that moves the touched view with the finger and, on every ACTION_MOVE, first
     * adds a copy at the view's old spot, leaving a trail of error windows.
     */
    private class ChoiceTouchListenerXP implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // Raw screen coordinates are used because they do not shift as the view moves;
            // coordinates relative to the view would change under the finger while dragging.
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            // Called on every touch event, so the error sound begins on the first touch of the
            // image.
            mp.start();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    // Example: a press at raw (500,400) on a view with margins (100,50) gives
                    // deltas 400 and 350; a move to (520,430) then sets margins (120,80), keeping
                    // the grabbed point under the finger.
                    xDelta = X - lParams.leftMargin;
                    yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();

                    // leave a copy of the error window behind at the previous position
                    addNewImage(layoutParams.leftMargin,layoutParams.topMargin);
                    // addNewImage appends the copy as the last child, which draws on top, so the
                    // dragged view is brought to the front again to stay above its own trail.
                    view.bringToFront();
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    // Only the left and top margins carry the drag position; the right and bottom
                    // margins are reset to -250 on every move.
                    layoutParams.rightMargin = -250;
                    layoutParams.bottomMargin = -250;

                    view.setLayoutParams(layoutParams);
                    break;
            }
            // The parent is redrawn after each event. Returning true consumes ACTION_DOWN, which
            // keeps the later MOVE and UP events of the gesture coming to this view.
            relativeLayout.invalidate();
            return true;
        }
    }

    /**
     * Same drag arithmetic as the XP listener, using the shared xDelta/yDelta, but it leaves no
     * copies behind.
     */
    private class ChoiceTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            final int X = (int) event.getRawX();
            final int Y = (int) event.getRawY();
            mp.start();
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    RelativeLayout.LayoutParams lParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    xDelta = X - lParams.leftMargin;
                    yDelta = Y - lParams.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    break;
                case MotionEvent.ACTION_MOVE:
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.leftMargin = X - xDelta;
                    layoutParams.topMargin = Y - yDelta;
                    layoutParams.rightMargin = -250;
                    layoutParams.bottomMargin = -250;
                    view.setLayoutParams(layoutParams);
                    break;
            }
            relativeLayout.invalidate();
            return true;
        }
    }

    /**
     * Adds one XP error image at the given margins; it is called once per move event, so a long
     * drag adds many views.
     */
    private void addNewImage(int leftMarginValue,int topMarginValue) {
        ImageView newImageView = new ImageView(WindowsVideoActivity.this);
        newImageView.setImageResource(R.drawable.error_win_xp);
        newImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // Shares the XP listener, so touching a copy also plays the sound, drags it and spawns
        // further copies.
        newImageView.setOnTouchListener(listener);

        // addView with no params gives the child the parent's default RelativeLayout params at
        // wrap-content size rather than 300x150, which is why the cast on the next line succeeds.
        relativeLayout.addView(newImageView);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) newImageView.getLayoutParams();
        layoutParams.leftMargin = leftMarginValue;
        layoutParams.topMargin = topMarginValue;

        newImageView.setLayoutParams(layoutParams);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_items, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {

            // Opens the privacy page in whatever app handles ACTION_VIEW for a web URI.
            case R.id.action_privacy:

                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://privacy.example/home"));
                startActivity(webIntent);

                break;
            // Opens the settings screen.
            case R.id.action_settings:

                Intent intent = new Intent(WindowsVideoActivity.this,SettingsActivity.class);
                startActivity(intent);

                break;
        }
        // Every item, handled or not, falls through to the superclass, and its result is returned.
        return super.onOptionsItemSelected(item);
    }
}
