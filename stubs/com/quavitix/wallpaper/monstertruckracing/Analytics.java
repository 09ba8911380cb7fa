// Stand-in for the analytics service: logs each event to logcat and sends nothing.
package com.quavitix.wallpaper.monstertruckracing;

import android.util.Log;

public final class Analytics
{
    private Analytics()
    {
    }

    public static void logEvent(String category, String action, String label)
    {
        Log.i("Analytics", category + " / " + action + " / " + label);
    }
}
