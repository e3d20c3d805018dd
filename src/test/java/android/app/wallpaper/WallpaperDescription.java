package android.app.wallpaper;

/** Robolectric 4.18.1's WallpaperManager shadow names this class, which SDK 35's android-all lacks (robolectric issue 11520). */
public final class WallpaperDescription {
    /**
     * Never instantiated; the class only has to be present for the shadow.
     */
    private WallpaperDescription() {
    }
}
