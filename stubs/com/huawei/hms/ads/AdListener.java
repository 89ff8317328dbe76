// Stand-in for the Huawei ads service (HMS Ads Kit), which no registry here serves: the
// listener whose callbacks the app overrides. There is no ad server behind it.
package com.huawei.hms.ads;

public class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailed(int errorCode) {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdLeave() {
    }

    public void onAdOpened() {
    }

    public void onAdImpression() {
    }
}
