/*
 * Build-only checks for the wallpaper paths other than WallpaperManager: set-as follows
 * DeviceFeatures, and the launcher picker is offered below KitKat (API 19).
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * The ways of setting a wallpaper beside WallpaperManager, for the build at hand. The checks take
 * no context: they read the build alone.
 */
public final class WallpaperCompat
{
    private WallpaperCompat()
    {
    }

    /**
     * Whether the photo may be offered to "set as" (ATTACH_DATA) handlers: on every device whose
     * wallpaper can be set.
     */
    public static boolean supportsSetAs()
    {
        return !DeviceFeatures.isWallpaperDisabled();
    }

    /**
     * Before KitKat the launcher's wallpaper picker (ACTION_SET_WALLPAPER) is the usual way to set
     * a wallpaper when no "set as" handler answers. From KitKat on the photo is set directly.
     */
    public static boolean hasAlternativeHandler()
    {
        // API 18 gives true; API 19 and above give false.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT;
    }

    public static void openAlternativeHandler(Context context)
    {
        // Pass an Activity, because from other contexts this intent would need
        // FLAG_ACTIVITY_NEW_TASK. If no app matches, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
