package android.app.wallpaper;

/**
 * Empty stand-in for an API 36 class that Robolectric 4.18.1's WallpaperManager shadow names: on
 * SDK 35 its class init fails without it. A fault of the test host, not of the app.
 */
public class WallpaperDescription
{
}
