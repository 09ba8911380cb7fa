/*
 * Static lookup of the current theme's colorPrimary, which AndromoActivity uses for the window
 * background.
 */
package com.quavitix.wallpaper.monstertruckracing;

import android.content.Context;
import android.util.TypedValue;

/**
 * Colours taken from the current theme.
 */
public final class ThemeColors
{
    private ThemeColors()
    {
    }

    /**
     * The theme's primary colour (AppCompat's colorPrimary).
     */
    public static int resolve(Context context)
    {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.colorPrimary, value, true);
        // If the theme lacks the attribute, data stays 0.
        return value.data;
    }
}
