// Stand-in for the Huawei ads service (HMS Ads Kit), which no registry here serves: the banner's
// view keeps the request and listener it is given. There is no ad server, so nothing is shown
// and the view takes no room.
package com.huawei.hms.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;

public class BannerView extends FrameLayout {

    private AdParam adParam;
    private AdListener adListener;

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParam adParam) {
        this.adParam = adParam;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * True from the first request on and never reset, and the listener is never called here. HMS
     * reports loading only while a request runs.
     */
    public boolean isLoading() {
        return adParam != null;
    }
}
