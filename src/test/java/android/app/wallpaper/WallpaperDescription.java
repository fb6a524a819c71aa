package android.app.wallpaper;

/**
 * Test-side fill of a hole in the host: Robolectric 4.18.1's WallpaperManager shadow names this
 * SDK 36 class, which android-all 15 lacks. Nothing uses it.
 */
public final class WallpaperDescription {
}
