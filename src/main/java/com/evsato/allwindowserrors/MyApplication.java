package com.evsato.allwindowserrors;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

public class MyApplication extends Application {

    // the ad-free purchase as the app has it recorded; false until a purchase is recorded
    public static boolean getIsIapPurchased(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("IapSP", Context.MODE_PRIVATE);
        return sharedPreferences.getBoolean("isIapPurchased", false);
    }
}
