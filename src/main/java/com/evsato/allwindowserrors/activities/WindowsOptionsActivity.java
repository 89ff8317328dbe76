/*
 * Shows the startup, shutdown and error images for one operating-system version chosen by the
 * calling screen, then opens WindowsVideoActivity with a sound label for the image the user picks.
 * onCreate first applies a saved language from shared preferences. It then reads the "wTitle" and
 * "position" extras: the title goes to the action bar and the position picks which set of three
 * drawables fills the ImageViews. Each button later works backwards from the drawable in its
 * ImageView, comparing its bitmap against eleven resources to recover a label. It stores the label
 * in the shared soundName field and sends it as the "soundName" extra.
 */
package com.evsato.allwindowserrors.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.evsato.allwindowserrors.R;

import java.util.Locale;

public class WindowsOptionsActivity extends AppCompatActivity {

    /**
     * Filled by the position branch at the end of onCreate and read back by the click listeners,
     * which take the label from whatever image these views hold at click time.
     */
    private ImageView startupIv, shutdownIv, errorIv;
    /**
     * Shared by all three listeners and kept between clicks. If no bitmap matches, the label from
     * the previous click is sent, or the empty string on the first click.
     */
    private String soundName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with resources for the saved
        // language rather than the device language.
        setLocale();
        setContentView(R.layout.activity_windows_options);
        // getSupportActionBar returns null when the activity theme has no action bar, hence the
        // guard before setting the title and up arrow.
        ActionBar bar = getSupportActionBar();
        Intent intent = getIntent();
        final String title = intent.getStringExtra("wTitle");

        if (bar != null) {
            bar.setTitle(title);
            bar.setDisplayHomeAsUpEnabled(true);
            bar.setDisplayShowHomeEnabled(true);
        }

        startupIv = findViewById(R.id.windows_startup);
        shutdownIv = findViewById(R.id.windows_shutdown);
        errorIv = findViewById(R.id.windows_error);
        Button startupBtn = findViewById(R.id.startup_btn);
        Button shutdownBtn = findViewById(R.id.shutdown_btn);
        Button errorBtn = findViewById(R.id.error_btn);

        // A decimal index string, compared against "0" to "10" at the end of onCreate to choose
        // the drawable set.
        String position = intent.getStringExtra("position");

        // Each button identifies the shown image by comparing bitmaps and picks the matching sound.
        startupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any failure, such as a ClassCastException when the view's drawable is not a
                // BitmapDrawable, is printed and no screen is started.
                try {
                    Bitmap myBitmap = ((BitmapDrawable) startupIv.getDrawable()).getBitmap();
                    // Every click reloads all eleven startup resources. Bitmap.sameAs compares
                    // dimensions, configuration and pixel data, so a match needs the ImageView to
                    // hold a bitmap decoded the same way as these resources.
                    Drawable drawableC = getResources().getDrawable(R.drawable.s_startup_win_95);
                    Bitmap winBitmap95 = ((BitmapDrawable) drawableC).getBitmap();
                    Drawable drawableC2 = getResources().getDrawable(R.drawable.s_startup_win_98);
                    Bitmap winBitmap98 = ((BitmapDrawable) drawableC2).getBitmap();
                    Drawable drawableC3 = getResources().getDrawable(R.drawable.s_startup_win_me);
                    Bitmap winBitmapMe = ((BitmapDrawable) drawableC3).getBitmap();
                    Drawable drawableC4 = getResources().getDrawable(R.drawable.s_startup_win_nt);
                    Bitmap winBitmapNt = ((BitmapDrawable) drawableC4).getBitmap();
                    Drawable drawableC5 = getResources().getDrawable(R.drawable.s_startup_win_2000);
                    Bitmap winBitmap2000 = ((BitmapDrawable) drawableC5).getBitmap();
                    Drawable drawableC6 = getResources().getDrawable(R.drawable.s_startup_win_xp);
                    Bitmap winBitmapXp = ((BitmapDrawable) drawableC6).getBitmap();
                    Drawable drawableC7 = getResources().getDrawable(R.drawable.s_startup_win_longhorn);
                    Bitmap winBitmapLH = ((BitmapDrawable) drawableC7).getBitmap();
                    Drawable drawableC8 = getResources().getDrawable(R.drawable.s_startup_win_vista);
                    Bitmap winBitmapV = ((BitmapDrawable) drawableC8).getBitmap();
                    Drawable drawableC9 = getResources().getDrawable(R.drawable.s_startup_win_7);
                    Bitmap winBitmap7 = ((BitmapDrawable) drawableC9).getBitmap();
                    Drawable drawableC10 = getResources().getDrawable(R.drawable.s_startup_win_8);
                    Bitmap winBitmap8 = ((BitmapDrawable) drawableC10).getBitmap();
                    Drawable drawableC11 = getResources().getDrawable(R.drawable.s_startup_win_10);
                    Bitmap winBitmap10 = ((BitmapDrawable) drawableC11).getBitmap();

                    // First match wins, and the order follows the position indices 0 to 10. For
                    // example, position "5" sets s_startup_win_xp, so the sixth test matches and
                    // "Win Xp Start" is sent.
                    if (myBitmap.sameAs(winBitmap95)) {
                        soundName = "Win 95 Start";
                    } else if (myBitmap.sameAs(winBitmap98)) {
                        soundName = "Win 98 Start";
                    } else if (myBitmap.sameAs(winBitmapMe)) {
                        soundName = "Win Me Start";
                    } else if (myBitmap.sameAs(winBitmapNt)) {
                        soundName = "Win NT Start";
                    } else if (myBitmap.sameAs(winBitmap2000)) {
                        soundName = "Win 2000 Start";
                    } else if (myBitmap.sameAs(winBitmapXp)) {
                        soundName = "Win Xp Start";
                    } else if (myBitmap.sameAs(winBitmapLH)) {
                        soundName = "Win Longhorn Start";
                    } else if (myBitmap.sameAs(winBitmapV)) {
                        soundName = "Win Vista Start";
                    } else if (myBitmap.sameAs(winBitmap7)) {
                        soundName = "Win 7 Start";
                    } else if (myBitmap.sameAs(winBitmap8)) {
                        soundName = "Win 8 Start";
                    } else if (myBitmap.sameAs(winBitmap10)) {
                        soundName = "Win 10 Start";
                    }

                    // The receiving activity gets only the label string, not the image or the
                    // position.
                    Intent intent = new Intent(WindowsOptionsActivity.this, WindowsVideoActivity.class);
                    intent.putExtra("soundName", soundName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        shutdownBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same matching as the startup listener, using the shutdown drawables and
                    // labels ending in "Shut".
                    Bitmap myBitmap = ((BitmapDrawable) shutdownIv.getDrawable()).getBitmap();
                    Drawable drawableC = getResources().getDrawable(R.drawable.s_shutdown_win_95);
                    Bitmap winBitmap95 = ((BitmapDrawable) drawableC).getBitmap();
                    Drawable drawableC2 = getResources().getDrawable(R.drawable.s_shutdown_win_98);
                    Bitmap winBitmap98 = ((BitmapDrawable) drawableC2).getBitmap();
                    Drawable drawableC3 = getResources().getDrawable(R.drawable.s_shutdown_win_me);
                    Bitmap winBitmapMe = ((BitmapDrawable) drawableC3).getBitmap();
                    Drawable drawableC4 = getResources().getDrawable(R.drawable.s_shutdown_win_nt);
                    Bitmap winBitmapNt = ((BitmapDrawable) drawableC4).getBitmap();
                    Drawable drawableC5 = getResources().getDrawable(R.drawable.s_shutdown_win_2000);
                    Bitmap winBitmap2000 = ((BitmapDrawable) drawableC5).getBitmap();
                    Drawable drawableC6 = getResources().getDrawable(R.drawable.s_shutdown_win_xp);
                    Bitmap winBitmapXp = ((BitmapDrawable) drawableC6).getBitmap();
                    Drawable drawableC7 = getResources().getDrawable(R.drawable.s_shutdown_win_longhorn);
                    Bitmap winBitmapLH = ((BitmapDrawable) drawableC7).getBitmap();
                    Drawable drawableC8 = getResources().getDrawable(R.drawable.s_shutdown_win_vista);
                    Bitmap winBitmapV = ((BitmapDrawable) drawableC8).getBitmap();
                    Drawable drawableC9 = getResources().getDrawable(R.drawable.s_shutdown_win_7);
                    Bitmap winBitmap7 = ((BitmapDrawable) drawableC9).getBitmap();
                    Drawable drawableC10 = getResources().getDrawable(R.drawable.s_shutdown_win_8);
                    Bitmap winBitmap8 = ((BitmapDrawable) drawableC10).getBitmap();
                    Drawable drawableC11 = getResources().getDrawable(R.drawable.s_shutdown_win_10);
                    Bitmap winBitmap10 = ((BitmapDrawable) drawableC11).getBitmap();

                    // For example, position "8" sets s_shutdown_win_7, so the ninth test matches
                    // and "Win 7 Shut" is sent.
                    if (myBitmap.sameAs(winBitmap95)) {
                        soundName = "Win 95 Shut";
                    } else if (myBitmap.sameAs(winBitmap98)) {
                        soundName = "Win 98 Shut";
                    } else if (myBitmap.sameAs(winBitmapMe)) {
                        soundName = "Win Me Shut";
                    } else if (myBitmap.sameAs(winBitmapNt)) {
                        soundName = "Win NT Shut";
                    } else if (myBitmap.sameAs(winBitmap2000)) {
                        soundName = "Win 2000 Shut";
                    } else if (myBitmap.sameAs(winBitmapXp)) {
                        soundName = "Win Xp Shut";
                    } else if (myBitmap.sameAs(winBitmapLH)) {
                        soundName = "Win Longhorn Shut";
                    } else if (myBitmap.sameAs(winBitmapV)) {
                        soundName = "Win Vista Shut";
                    } else if (myBitmap.sameAs(winBitmap7)) {
                        soundName = "Win 7 Shut";
                    } else if (myBitmap.sameAs(winBitmap8)) {
                        soundName = "Win 8 Shut";
                    } else if (myBitmap.sameAs(winBitmap10)) {
                        soundName = "Win 10 Shut";
                    }

                    Intent intent = new Intent(WindowsOptionsActivity.this, WindowsVideoActivity.class);
                    intent.putExtra("soundName", soundName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        errorBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Same matching again, using the error drawables and labels ending in "Error".
                    Bitmap myBitmap = ((BitmapDrawable) errorIv.getDrawable()).getBitmap();
                    Drawable drawableC = getResources().getDrawable(R.drawable.s_error_win_95);
                    Bitmap winBitmap95 = ((BitmapDrawable) drawableC).getBitmap();
                    Drawable drawableC2 = getResources().getDrawable(R.drawable.s_error_win_98);
                    Bitmap winBitmap98 = ((BitmapDrawable) drawableC2).getBitmap();
                    // The Me error resource is named s_error_win_me_ with a trailing underscore.
                    // The position branch must set the same resource for this comparison to match.
                    Drawable drawableC3 = getResources().getDrawable(R.drawable.s_error_win_me_);
                    Bitmap winBitmapMe = ((BitmapDrawable) drawableC3).getBitmap();
                    Drawable drawableC4 = getResources().getDrawable(R.drawable.s_error_win_nt);
                    Bitmap winBitmapNt = ((BitmapDrawable) drawableC4).getBitmap();
                    Drawable drawableC5 = getResources().getDrawable(R.drawable.s_error_win_2000);
                    Bitmap winBitmap2000 = ((BitmapDrawable) drawableC5).getBitmap();
                    Drawable drawableC6 = getResources().getDrawable(R.drawable.s_error_win_xp);
                    Bitmap winBitmapXp = ((BitmapDrawable) drawableC6).getBitmap();
                    Drawable drawableC7 = getResources().getDrawable(R.drawable.s_error_win_longhorn);
                    Bitmap winBitmapLH = ((BitmapDrawable) drawableC7).getBitmap();
                    Drawable drawableC8 = getResources().getDrawable(R.drawable.s_error_win_vista);
                    Bitmap winBitmapV = ((BitmapDrawable) drawableC8).getBitmap();
                    Drawable drawableC9 = getResources().getDrawable(R.drawable.s_error_win_7);
                    Bitmap winBitmap7 = ((BitmapDrawable) drawableC9).getBitmap();
                    Drawable drawableC10 = getResources().getDrawable(R.drawable.s_error_win_8);
                    Bitmap winBitmap8 = ((BitmapDrawable) drawableC10).getBitmap();
                    Drawable drawableC11 = getResources().getDrawable(R.drawable.s_error_win_10);
                    Bitmap winBitmap10 = ((BitmapDrawable) drawableC11).getBitmap();

                    // For example, position "0" sets s_error_win_95, so the first test matches and
                    // "Win 95 Error" is sent.
                    if (myBitmap.sameAs(winBitmap95)) {
                        soundName = "Win 95 Error";
                    } else if (myBitmap.sameAs(winBitmap98)) {
                        soundName = "Win 98 Error";
                    } else if (myBitmap.sameAs(winBitmapMe)) {
                        soundName = "Win Me Error";
                    } else if (myBitmap.sameAs(winBitmapNt)) {
                        soundName = "Win NT Error";
                    } else if (myBitmap.sameAs(winBitmap2000)) {
                        soundName = "Win 2000 Error";
                    } else if (myBitmap.sameAs(winBitmapXp)) {
                        soundName = "Win Xp Error";
                    } else if (myBitmap.sameAs(winBitmapLH)) {
                        soundName = "Win Longhorn Error";
                    } else if (myBitmap.sameAs(winBitmapV)) {
                        soundName = "Win Vista Error";
                    } else if (myBitmap.sameAs(winBitmap7)) {
                        soundName = "Win 7 Error";
                    } else if (myBitmap.sameAs(winBitmap8)) {
                        soundName = "Win 8 Error";
                    } else if (myBitmap.sameAs(winBitmap10)) {
                        soundName = "Win 10 Error";
                    }

                    Intent intent = new Intent(WindowsOptionsActivity.this, WindowsVideoActivity.class);
                    intent.putExtra("soundName", soundName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Each branch sets all three views from one version's drawables, so the three listeners
        // see a consistent set. A position outside "0" to "10" leaves whatever images the layout
        // declares, and the listeners may then find no match.
        if (position.equals("0")) {
            startupIv.setImageResource(R.drawable.s_startup_win_95);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_95);
            errorIv.setImageResource(R.drawable.s_error_win_95);
        } else if (position.equals("1")) {
            startupIv.setImageResource(R.drawable.s_startup_win_98);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_98);
            errorIv.setImageResource(R.drawable.s_error_win_98);
        } else if (position.equals("2")) {
            // Position "2" uses s_error_win_me_ for the error view, the same resource the error
            // listener compares against.
            startupIv.setImageResource(R.drawable.s_startup_win_me);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_me);
            errorIv.setImageResource(R.drawable.s_error_win_me_);
        } else if (position.equals("3")) {
            startupIv.setImageResource(R.drawable.s_startup_win_nt);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_nt);
            errorIv.setImageResource(R.drawable.s_error_win_nt);
        } else if (position.equals("4")) {
            startupIv.setImageResource(R.drawable.s_startup_win_2000);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_2000);
            errorIv.setImageResource(R.drawable.s_error_win_2000);
        } else if (position.equals("5")) {
            startupIv.setImageResource(R.drawable.s_startup_win_xp);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_xp);
            errorIv.setImageResource(R.drawable.s_error_win_xp);
        } else if (position.equals("6")) {
            startupIv.setImageResource(R.drawable.s_startup_win_longhorn);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_longhorn);
            errorIv.setImageResource(R.drawable.s_error_win_longhorn);
        } else if (position.equals("7")) {
            startupIv.setImageResource(R.drawable.s_startup_win_vista);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_vista);
            errorIv.setImageResource(R.drawable.s_error_win_vista);
        } else if (position.equals("8")) {
            startupIv.setImageResource(R.drawable.s_startup_win_7);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_7);
            errorIv.setImageResource(R.drawable.s_error_win_7);
        } else if (position.equals("9")) {
            startupIv.setImageResource(R.drawable.s_startup_win_8);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_8);
            errorIv.setImageResource(R.drawable.s_error_win_8);
        } else if (position.equals("10")) {
            startupIv.setImageResource(R.drawable.s_startup_win_10);
            shutdownIv.setImageResource(R.drawable.s_shutdown_win_10);
            errorIv.setImageResource(R.drawable.s_error_win_10);
        }
    }

    /**
     * Maps the language display name saved under "selectedLanguage" in "LanguageSP" to a language
     * code and applies it to this activity's resources. Other screens may write the preference,
     * and this method only reads it.
     */
    public void setLocale() {
        SharedPreferences languagePref = getSharedPreferences("LanguageSP", Context.MODE_PRIVATE);
        // "Default" is returned both when nothing has been saved and when the user chose the
        // default.
        String selectedLang = languagePref.getString("selectedLanguage", "Default");


        // Returning early leaves the device locale in effect, with no configuration change.
        if (selectedLang.equals("Default")) {
            return;
        }
            String lang;
        // The stored values are display names in their own languages, so they must match exactly
        // what the settings screen stores. For example, "Deutsche Sprache" becomes "de".
        if (selectedLang.equals("English")){
            lang = "en";
        }else if (selectedLang.equals("中文")){
            lang = "zh";
        } else if (selectedLang.equals("اللغة العربية")){
            lang = "ar";
        } else if (selectedLang.equals("Deutsche Sprache")){
            lang = "de";
        } else if (selectedLang.equals("Türk Dili")){
            lang = "tr";
        }else {
            lang = "en";
        }
        Locale locale = new Locale(lang);
        // Also changes the process-wide default Locale, which affects locale-sensitive formatting
        // elsewhere in the app, not just this activity.
        Locale.setDefault(locale);
        // Starts from an empty Configuration with only the locale set, then passes it to
        // updateConfiguration with the current display metrics.
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_items, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_privacy) {
            // ACTION_VIEW with a web address hands the page to whichever installed app handles
            // such links, usually a browser, outside this app.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse("https://app-privacy.example/home"));
            startActivity(intent);
        } else if (id == R.id.action_settings) {
            // Opens the settings screen within the app. Changes made there to the saved language
            // take effect here when this activity is next created, since setLocale runs only in
            // onCreate.
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return super.onOptionsItemSelected(item);
    }
}
