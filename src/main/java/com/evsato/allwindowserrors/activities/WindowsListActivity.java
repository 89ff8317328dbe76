/*
 * Shows a list of Windows versions, each with an icon, a title and a localized description, and
 * opens WindowsOptionsActivity for the tapped row with that version's title and index. Unless
 * MyApplication reports the in-app purchase, it loads a bottom banner and a Huawei interstitial
 * ad. Each tap then shows the interstitial if one is ready and opens the next screen only after
 * the ad closes. The language saved in the "LanguageSP" preferences is applied before the layout
 * is inflated and again on every resume. The welcome helper is created in onCreate and its state
 * is saved alongside the activity's own state.
 */
package com.evsato.allwindowserrors.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;
import com.squareup.picasso.Picasso;
import com.stephentuso.welcome.WelcomeHelper;
import com.evsato.allwindowserrors.MyApplication;
import com.evsato.allwindowserrors.R;
import com.evsato.allwindowserrors.Welcome;

import java.util.Locale;

public class WindowsListActivity extends AppCompatActivity {

    /**
     * Stays null while the purchase is recorded, because loadInterstitialAd is never called then;
     * the tap handler checks for null and navigates directly. Each load replaces this with a new,
     * not yet loaded instance.
     */
    public InterstitialAd interstitialAd;

    private static final String TAG = "MAIN_TAG";

    private ActionBar actionBar;
    private WelcomeHelper welcomeScreen;
    private BannerView bottomBannerView;

    // String array for list view
    private String[] titles = { "Windows 95 (1995)", "Windows 98 (1998)", "Windows ME (2000)","Windows NT (1993)",
            "Windows 2000 (2000)", "Windows XP (2001)", "Windows Longhorn", "Windows Vista (2006)", "Windows 7 (2009)",
            "Windows 8/8.1 (2012-2013)", "Windows 10 (2017)" };
    /**
     * Filled in onCreate from a string array resource. The adapter indexes it with the same
     * position as titles, so it needs at least as many entries as titles; index i of titles,
     * descriptions and images must describe the same version.
     */
    private String[] descriptions;

    // icon array
    private int[] images = {
            R.drawable.ic_win_95, R.drawable.ic_win_98, R.drawable.ic_win_me,
            R.drawable.ic_win_nt, R.drawable.ic_win_2000, R.drawable.ic_win_xp,
            R.drawable.ic_longhorn, R.drawable.ic_win_vista, R.drawable.ic_win_7,
            R.drawable.ic_win_8, R.drawable.ic_win_10
    };

    /**
     * Row count and item data come only from the title array passed to super; the description and
     * image arrays are parallel lookups by row position.
     */
    private class MyAdapter extends ArrayAdapter<String>
    {
        private Context context;
        private String[] rTitle;
        private String[] rDescription;
        private int[] rImgs;

        MyAdapter(Context c, String[] title, String[] description, int[] imgs) {
            // The base class would bind titles into textView1 on its own, but getView below builds
            // and fills every row itself.
            super(c, R.layout.row, R.id.textView1, title);

            this.context = c;
            this.rTitle = title;
            this.rDescription = description;
            this.rImgs = imgs;
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            // Inflates a new row on every call and ignores convertView, which is why the
            // ViewHolder lint warning is suppressed on the inflate line.
            LayoutInflater layoutInflater = (LayoutInflater)getApplicationContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            assert layoutInflater != null;

            // attachToRoot is false because the ListView adds the returned row to itself; passing
            // parent still lets the row's layout params resolve.
            @SuppressLint("ViewHolder") View row = layoutInflater.inflate(R.layout.row, parent, false);
            ImageView images = row.findViewById(R.id.image);
            TextView myTitle = row.findViewById(R.id.textView1);
            TextView myDescription = row.findViewById(R.id.textView2);

            // now set our resources on views
            Picasso.get()
                    .load(rImgs[position])
                    .into(images);
            myTitle.setText(rTitle[position]);
            myDescription.setText(rDescription[position]);

            return row;
        }
    }

    /**
     * setLocale must run before setContentView, getString and getStringArray so the inflated
     * layout, the action bar title and the descriptions all use the saved language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setLocale();

        setContentView(R.layout.activity_windows_list);

        // get support action bar
        actionBar = getSupportActionBar();

        // set actionbar title
        assert actionBar != null;
        actionBar.setTitle(getString(R.string.windows_list));

        // Receives savedInstanceState so the helper can read back what onSaveInstanceState stored
        // for it when the activity is recreated.
        welcomeScreen = new WelcomeHelper(this, Welcome.class);
        welcomeScreen.show(savedInstanceState);

        // banner ad view
        bottomBannerView = findViewById(R.id.hw_banner_view);

        ListView listView = findViewById(R.id.listView);

        // get string array (description) from res
        descriptions = getResources().getStringArray(R.array.win_description_array);

        // now create an adapter
        MyAdapter adapter = new MyAdapter(this, titles, descriptions, images);

        // set adapter to list view
        listView.setAdapter(adapter);

        // check if product purchased
        if(!MyApplication.getIsIapPurchased(this)){

            Log.d(TAG, "onCreate: Product not purchased. Loading Ads");

            loadBannerAd();

            loadInterstitialAd();

        } else {
            Log.d(TAG, "onCreate: Product already purchased. Not loading Ads");
        }

        // position is captured by the lambda and reused in onAdClosed, so the row the user tapped
        // is the one opened after the ad.
        listView.setOnItemClickListener((parent, view, position, id) -> {

            // check if product purchased
            if(!MyApplication.getIsIapPurchased(WindowsListActivity.this)){

                Log.d(TAG, "onCreate: Product not purchased. Try to show Ad before opening Settings");

                // The interstitial is shown only if it has already finished loading; otherwise the
                // screen opens at once, so a slow or failed load does not hold up the tap.
                if(interstitialAd != null && interstitialAd.isLoaded()){

                    // A new listener is set on every tap, replacing the previous one, and
                    // navigation waits for onAdClosed rather than happening right after show.
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {

                            super.onAdLoaded();

                            Log.d(TAG, "onAdLoaded: ");
                        }

                        @Override
                        public void onAdFailed(int errorCode) {
                            Log.d(TAG, "onAdFailed: " + errorCode);
                        }

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            Log.d(TAG, "onAdClosed");

                            // reload interstitial Ad
                            loadInterstitialAd();

                            // open activity
                            openWindowsOptionsActivity(position);
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();

                            Log.d(TAG, "onAdClicked");
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                            Log.d(TAG, "onAdOpened");
                        }

                    });
                    // display ad
                    interstitialAd.show(WindowsListActivity.this);
                } else {
                    // Open Activity directly
                    openWindowsOptionsActivity(position);
                }

            } else {
                Log.d(TAG, "onCreate: Product already purchased. Direct start Settings");

                openWindowsOptionsActivity(position);
            }

        });
    }

    /**
     * The banner view comes from the layout and is loaded with default request parameters; the
     * listener here only logs and changes no state.
     */
    private void loadBannerAd(){

        AdParam adParam = new AdParam.Builder().build();
        bottomBannerView.loadAd(adParam);

        bottomBannerView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdFailed(int errorCode) {
                super.onAdFailed(errorCode);

                Log.d(TAG, "onAdFailed: " + errorCode);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();

                Log.d(TAG, "onAdOpened: ");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();

                Log.d(TAG, "onAdClicked: ");
            }

            @Override
            public void onAdLeave() {
                super.onAdLeave();
                Log.d(TAG, "onAdLeave: ");
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();

                Log.d(TAG, "onAdClosed: ");
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();

                Log.d(TAG, "onAdImpression: ");
            }
        });

    }

    /**
     * Each call builds a new InterstitialAd with the ad unit id from the string resource and
     * starts an asynchronous load; isLoaded stays false until that load completes.
     */
    public void loadInterstitialAd(){

        Log.d(TAG, "loadInterstitialAd: ");
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdId(getString(R.string.huawei_interstitial_live));
        AdParam adParam = new AdParam.Builder().build();
        interstitialAd.loadAd(adParam);

    }

    /**
     * Unlike the tap path, this sets no listener, so showing the ad here triggers no reload or
     * navigation afterwards.
     */
    public void showInterstitialAd(){
        if(interstitialAd != null && interstitialAd.isLoaded()){
            interstitialAd.show(this);
        } else {
            Toast.makeText(this, "Ad did not load", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Passes the title without its year and the index as a String, not an int, so the receiver has
     * to read "position" as a string extra. For example, position 9 sends "Windows 8" and "9",
     * although the row reads "Windows 8/8.1 (2012-2013)". Any position outside 0 to 10 starts
     * nothing.
     */
    private void openWindowsOptionsActivity(int position){

        if(position == 0){

            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows 95");
            wOptionsActivity.putExtra("position", "0");
            startActivity(wOptionsActivity);
        }  else if(position == 1){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows 98");
            wOptionsActivity.putExtra("position", "1");
            startActivity(wOptionsActivity);
        } else if(position == 2){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows ME");
            wOptionsActivity.putExtra("position", "2");
            startActivity(wOptionsActivity);
        } else if(position == 3){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows NT");
            wOptionsActivity.putExtra("position", "3");
            startActivity(wOptionsActivity);
        } else if(position == 4){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows 2000");
            wOptionsActivity.putExtra("position", "4");
            startActivity(wOptionsActivity);
        } else if(position == 5){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows XP");
            wOptionsActivity.putExtra("position", "5");
            startActivity(wOptionsActivity);
        } else if(position == 6){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows Longhorn");
            wOptionsActivity.putExtra("position", "6");
            startActivity(wOptionsActivity);
        } else if(position == 7){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows Vista");
            wOptionsActivity.putExtra("position", "7");
            startActivity(wOptionsActivity);
        } else if(position == 8){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows 7");
            wOptionsActivity.putExtra("position", "8");
            startActivity(wOptionsActivity);
        }  else if(position == 9){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows 8");
            wOptionsActivity.putExtra("position", "9");
            startActivity(wOptionsActivity);
        }  else if(position == 10){
            final Intent wOptionsActivity = new Intent(WindowsListActivity.this, WindowsOptionsActivity.class);
            wOptionsActivity.putExtra("wTitle","Windows 10");
            wOptionsActivity.putExtra("position", "10");
            startActivity(wOptionsActivity);
        }

    }

    /**
     * Reads "selectedLanguage" from the "LanguageSP" preferences. If the value is "Default", it
     * returns and leaves the current configuration unchanged. Otherwise it maps the display name
     * to a language code; for example, "Deutsche Sprache" gives "de", and any name not listed
     * falls back to "en".
     */
    public void setLocale() {

        SharedPreferences sharedPreferences = getSharedPreferences("LanguageSP", Context.MODE_PRIVATE);
        String uLanguage = sharedPreferences.getString("selectedLanguage", "Default");

        if(uLanguage.equals("Default")){
            return;
        }

        String lang = "en";

        if (uLanguage.equals("English")){

            lang = "en";

        } else if (uLanguage.equals("中文")){

            lang = "zh";

        } else if (uLanguage.equals("اللغة العربية")){

            lang = "ar";

        } else if (uLanguage.equals("Deutsche Sprache")){

            lang = "de";

        } else if (uLanguage.equals("Türk Dili")){

            lang = "tr";

        }

        // Sets both the process-wide default Locale and the resources configuration. The new
        // Configuration carries only the locale, so it is the only setting this call deliberately
        // changes.
        Locale locale = new Locale(lang);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        getResources().updateConfiguration(config, getResources().getDisplayMetrics());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the welcome helper store its own state so the same Bundle can restore it when
        // onCreate runs again.
        welcomeScreen.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reapplied on every resume so that resource lookups after a language change on another
        // screen use the newly saved choice.
        setLocale();
    }

    // Inflate menu on action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // inflate menu
        getMenuInflater().inflate(R.menu.menu_items, menu);
        // Returning true makes the inflated menu items visible in the action bar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        // Hands the privacy policy page to whatever app handles ACTION_VIEW for a web address.
        if(id==R.id.action_privacy){

            // open privacy policy
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse("https://privacy-policy.example/home"));
            startActivity(i);
        }

        if(id==R.id.action_settings){
            startActivity(new Intent(this, SettingsActivity.class));
        }

        // The superclass result is returned even for the two items handled above, so those clicks
        // still pass through the base class.
        return super.onOptionsItemSelected(item);
    }
}
