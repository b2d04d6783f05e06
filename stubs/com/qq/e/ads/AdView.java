// Stand-in for the GDT ad SDK (not served to this build): a plain bar with the word "AD", no ads are fetched.
package com.qq.e.ads;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

    private final String appId;
    private final String posId;

    public AdView(Activity activity, AdSize size, String appId, String posId) {
        super(activity);
        this.appId = appId;
        this.posId = posId;
        setText("AD");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(30, 60, 120));
        setGravity(Gravity.CENTER);
        setPadding(0, 24, 0, 24);
    }

    public void fetchAd(AdRequest request) {
        Log.i("GDT", "fetchAd banner appId=" + appId + " posId=" + posId + " refresh=" + request.refresh);
    }

}
