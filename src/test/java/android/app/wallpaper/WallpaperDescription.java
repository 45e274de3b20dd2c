// Stand-in for a class of the host, not of the app: Robolectric 4.18.1's wallpaper shadow names
// android.app.wallpaper.WallpaperDescription, which SDK 35 lacks. This empty class lets it load.
package android.app.wallpaper;

/**
 * Keep this exact package and name, or the shadow cannot load.
 */
public final class WallpaperDescription {
}
