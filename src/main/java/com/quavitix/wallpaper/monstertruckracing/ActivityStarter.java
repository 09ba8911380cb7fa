/*
 * Static helper that cannot be instantiated: start passes the intent unchanged to the given
 * activity's startActivity, adding no flags.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the app's screens from another screen.
 */
public final class ActivityStarter
{
    private ActivityStarter()
    {
    }

    public static void start(Activity activity, Intent intent)
    {
        activity.startActivity(intent);
    }
}
