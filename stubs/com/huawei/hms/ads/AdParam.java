// Stand-in for the Huawei ads service (HMS Ads Kit), which no registry here serves: an ad request.
package com.huawei.hms.ads;

public class AdParam {

    public static class Builder {

        public AdParam build() {
            return new AdParam();
        }
    }
}
