// Stand-in for the ad service: fills the ad slot with one plain placeholder and loads no ad.
package com.quavitix.wallpaper.monstertruckracing;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class ContentAds
{
    private ContentAds()
    {
    }

    /**
     * Replaces whatever an earlier call put into the slot.
     */
    public static void load(Activity activity, LinearLayout adLayout)
    {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setGravity(Gravity.CENTER);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setTextColor(Color.BLACK);
        adLayout.removeAllViews();
        adLayout.addView(placeholder, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
    }
}
