/*
 * Checks the version list screen: its title and eleven rows, the ads that depend on the
 * isIapPurchased flag in the IapSP preferences, and the welcome screen that opens only on the
 * first start. The ads library's interstitial used here reports loaded as soon as loadAd runs and
 * clears that flag when shown.
 */
package com.evsato.allwindowserrors;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.evsato.allwindowserrors.activities.WindowsListActivity;
import com.evsato.allwindowserrors.activities.WindowsOptionsActivity;
import com.huawei.hms.ads.InterstitialAd;
import com.huawei.hms.ads.banner.BannerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class WindowsListActivityTest extends AppTestBase {

    @Test
    public void startShowsTitleAndElevenVersions() {
        WindowsListActivity list = startList();

        assertEquals("Windows versions", list.getSupportActionBar().getTitle());
        ListView listView = list.findViewById(R.id.listView);
        ListAdapter adapter = listView.getAdapter();
        assertEquals(11, adapter.getCount());
        assertTrue(listView.getChildCount() > 0);
        // Row 5 is built from the adapter and must carry the xp name with its year and its
        // subtitle.
        View row = adapter.getView(5, null, listView);
        assertEquals("Windows XP (2001)", ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        assertEquals("Startup, shutdown and error of Windows XP",
                ((TextView) row.findViewById(R.id.textView2)).getText().toString());
    }

    @Test
    public void unpaidLoadsAdsAndShowsInterstitialBeforeOpeningVersion() {
        WindowsListActivity list = startList();
        BannerView banner = list.findViewById(R.id.hw_banner_view);
        InterstitialAd shown = list.interstitialAd;
        // Unpaid, the banner has already been given an ad request and the interstitial is already
        // loaded.
        assertTrue(banner.isLoading());
        assertTrue(shown.isLoaded());

        WindowsOptionsActivity options = tapRow(list, 0);

        // Tapping a row shows the loaded interstitial, which clears its flag. The screen then
        // holds a different interstitial, already loaded, and the version screen still opens.
        assertFalse(shown.isLoaded());
        assertNotSame(shown, list.interstitialAd);
        assertTrue(list.interstitialAd.isLoaded());
        assertEquals("Windows 95", options.getSupportActionBar().getTitle());
    }

    @Test
    public void purchasedLoadsNoAdsAndOpensVersionDirectly() {
        // commit writes synchronously, so the flag is set before the list screen reads it on
        // creation.
        RuntimeEnvironment.getApplication().getSharedPreferences("IapSP", Context.MODE_PRIVATE)
                .edit().putBoolean("isIapPurchased", true).commit();

        WindowsListActivity list = startList();

        // When purchased, no ad request reaches the banner and no interstitial is created, yet the
        // last row still opens its version.
        assertFalse(((BannerView) list.findViewById(R.id.hw_banner_view)).isLoading());
        assertNull(list.interstitialAd);
        assertEquals("Windows 10", tapRow(list, 10).getSupportActionBar().getTitle());
    }

    @Test
    public void welcomeShowsOnFirstStartOnly() {
        ActivityController<WindowsListActivity> first = Robolectric.buildActivity(WindowsListActivity.class).setup();
        Welcome welcome = follow(first.get(), Welcome.class);
        welcome.findViewById(R.id.welcome_button).performClick();
        assertTrue(welcome.isFinishing());

        // Once the welcome has been dismissed, neither the recreated screen nor a newly built one
        // starts it again.
        first.recreate();
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        assertNull(shadowOf(startList()).getNextStartedActivity());
    }
}
