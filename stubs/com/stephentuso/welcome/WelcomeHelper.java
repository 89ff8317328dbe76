// Stand-in for the welcome-screen library (com.stephentuso:welcome), which no registry here
// serves: opens the app's welcome activity on the app's first start only.
package com.stephentuso.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

public class WelcomeHelper {

    private static final String KEY_SHOWN = "welcome_screen_shown";

    private final Activity activity;
    private final Class<? extends Activity> welcomeActivity;
    private boolean shown;

    public WelcomeHelper(Activity activity, Class<? extends Activity> welcomeActivity) {
        this.activity = activity;
        this.welcomeActivity = welcomeActivity;
    }

    public boolean show(Bundle savedInstanceState) {
        shown = savedInstanceState != null && savedInstanceState.getBoolean(KEY_SHOWN);
        SharedPreferences preferences = activity.getSharedPreferences("WelcomeSP", Context.MODE_PRIVATE);
        if (shown || preferences.getBoolean(welcomeActivity.getName(), false)) {
            return false;
        }
        // This stub marks the screen seen on launch; the library marks it only when the user
        // completes it, so leaving early shows it again.
        preferences.edit().putBoolean(welcomeActivity.getName(), true).apply();
        activity.startActivity(new Intent(activity, welcomeActivity));
        shown = true;
        return true;
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putBoolean(KEY_SHOWN, shown);
    }
}
