// Stand-in for the GDT ad SDK (not served to this build): init and showAppwall only log.
package com.qq.e.appwall;

import android.app.Activity;
import android.util.Log;

public class GdtAppwall {

    private static String appwallId;

    public static void init(Activity activity, String appId, String appwallId) {
        GdtAppwall.appwallId = appwallId;
        Log.i("GDT", "init appwall appId=" + appId + " appwallId=" + appwallId);
    }

    public static void showAppwall() {
        Log.i("GDT", "showAppwall appwallId=" + appwallId);
    }

}
