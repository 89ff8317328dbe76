/*
 * Checks the options menu on the list, version and video screens. Settings saves the chosen
 * language name under selectedLanguage in the LanguageSP preferences and closes, and screens built
 * afterwards show that language. The privacy item sends an ACTION_VIEW intent whose address
 * depends on the screen it was tapped on.
 */
package com.evsato.allwindowserrors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;

import com.evsato.allwindowserrors.activities.SettingsActivity;
import com.evsato.allwindowserrors.activities.WindowsListActivity;
import com.evsato.allwindowserrors.activities.WindowsOptionsActivity;
import com.evsato.allwindowserrors.activities.WindowsVideoActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MenuTest extends AppTestBase {

    @Test
    public void settingsStoresLanguageThatScreensOpenedAfterwardsShow() {
        WindowsListActivity list = startList();
        shadowOf(list).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = follow(list, SettingsActivity.class);

        ListView languages = settings.findViewById(R.id.language_list);
        // Row 4 of the language list is expected to save the German name, and this click alone
        // must also finish the settings screen.
        languages.performItemClick(null, 4, 4);

        assertTrue(settings.isFinishing());
        assertEquals("Deutsche Sprache", RuntimeEnvironment.getApplication()
                .getSharedPreferences("LanguageSP", Context.MODE_PRIVATE).getString("selectedLanguage", null));
        // The list was built before the choice, so only screens started after it are checked: the
        // version screen opened from that list, and a new list.
        WindowsOptionsActivity options = tapRow(list, 0);
        assertEquals("Herunterfahren", ((Button) options.findViewById(R.id.shutdown_btn)).getText().toString());
        assertEquals("Windows-Versionen", startList().getSupportActionBar().getTitle());
    }

    @Test
    public void eachLanguageNameShowsItsLanguageAndDefaultLeavesThePhonesAlone() {
        String[] names = { "English", "中文", "اللغة العربية", "Deutsche Sprache", "Türk Dili", "Default" };
        // Titles pair with names by index. The last pair expects the Turkish title because Default
        // should keep the phone's own language, which is set to Turkish below.
        String[] titles = { "Windows versions", "Windows 版本", "إصدارات Windows", "Windows-Versionen", "Windows sürümleri", "Windows sürümleri" };
        for (int i = 0; i < names.length; i++) {
            // Each round rewrites the saved name and sets the phone back to Turkish before
            // building a new list, so each title depends only on that round's name.
            RuntimeEnvironment.getApplication().getSharedPreferences("LanguageSP", Context.MODE_PRIVATE)
                    .edit().putString("selectedLanguage", names[i]).commit();
            // a phone in Turkish
            RuntimeEnvironment.setQualifiers("tr");
            assertEquals(names[i], titles[i], startList().getSupportActionBar().getTitle());
        }
    }

    @Test
    public void privacyPolicyOpensEachScreensAddress() {
        WindowsListActivity list = startList();
        WindowsOptionsActivity options = tapRow(list, 3);
        options.findViewById(R.id.error_btn).performClick();
        WindowsVideoActivity video = follow(options, WindowsVideoActivity.class);

        assertEquals("https://privacy-policy.example/home", privacyPolicy(list));
        assertEquals("https://app-privacy.example/home", privacyPolicy(options));
        assertEquals("https://privacy.example/home", privacyPolicy(video));
    }

    /**
     * Clicks the screen's privacy item and returns the address of the view intent it starts.
     */
    private String privacyPolicy(Activity screen) {
        shadowOf(screen).clickMenuItem(R.id.action_privacy);
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }
}
