/*
 * Context-free device check: a case-insensitive match of Build.MANUFACTURER against "Amazon" marks
 * the device as one where the app offers no wallpaper, and WallpaperCompat relies on it.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.os.Build;

/**
 * Features that some devices leave out, read from the build alone, so that they can be checked
 * where no context is at hand.
 */
public final class DeviceFeatures
{
    private DeviceFeatures()
    {
    }

    /**
     * Amazon's Fire devices keep the wallpaper to their own launcher, so the app offers none.
     */
    public static boolean isWallpaperDisabled()
    {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
