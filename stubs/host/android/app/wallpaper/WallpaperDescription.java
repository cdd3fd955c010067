// Host stand-in: Robolectric 4.18.1's wallpaper shadow names this class, which SDK 35's
// android-all lacks. It is on the test run's classpath only and holds nothing.
package android.app.wallpaper;

public final class WallpaperDescription {
}
