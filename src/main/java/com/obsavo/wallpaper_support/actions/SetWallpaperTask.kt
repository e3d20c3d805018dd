/*
 * Does its work off the main thread in doInBackground, where a missing file, a bitmap that cannot
 * be loaded or any exception from setBitmap all become false. onPostExecute then calls onDone on
 * the main thread.
 */
package com.obsavo.wallpaper_support.actions

import android.app.WallpaperManager
import android.graphics.Point
import android.os.AsyncTask
import com.obsavo.wallpaper_support.helpers.WallpaperOption

/** Loads the file scaled to the screen and sets it on the home screen or, for SET_ON_LOCKSCREEN, the lock screen. */
@Suppress("DEPRECATION")
class SetWallpaperTask(
    private val screenSize: Point,
    private val wallpaperManager: WallpaperManager,
    private val onDone: () -> Unit
) : AsyncTask<CutWallpaperAction, Void, Boolean>() {

    override fun doInBackground(vararg params: CutWallpaperAction): Boolean {
        val action = params[0]
        val file = action.file ?: return false
        val bitmap = scaleBitmapToScreenHeight(file, screenSize) ?: return false
        val flag = if (action.option == WallpaperOption.SET_ON_LOCKSCREEN) WallpaperManager.FLAG_LOCK else WallpaperManager.FLAG_SYSTEM
        return try {
            // A null visible-crop hint means the whole bitmap is used.
            wallpaperManager.setBitmap(bitmap, null, true, flag)
            true
        } catch (ex: Exception) {
            false
        }
    }

    override fun onPostExecute(result: Boolean) {
        // The Boolean result is not passed on, so onDone runs the same way after a success and
        // after a failure.
        onDone()
    }
}
