/*
 * Runs wallpaper-setting tasks for the home screen and the lock screen. It keeps at most one live
 * task per screen and reports progress on a shared event bus. A call to startScreenTask picks the
 * home path for SET_WALLPAPER and the lock path for any other option. It cancels the previous task
 * for that path, then starts a new one that crops the file to the device's real pixel size. Start
 * is sent after the task is launched, and Stop is sent from the task's completion callback before
 * the caller's result runs.
 */
package com.lorvotia.offlinewallpapers

import android.app.WallpaperManager
import android.graphics.Point
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.CutWallpaperAction
import com.obsavo.wallpaper_support.actions.SetWallpaperTask
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import com.obsavo.wallpaper_support.helpers.getRealDeviceSizeInPixels

object AsyncTaskQueueHolder {
    /**
     * Lazy, so the component and context are only needed on first use, after application startup.
     */
    private val wallpaperManager by lazy { WallpaperManager.getInstance(getAppComponent().appContext) }
    private val screenSize: Point by lazy { getRealDeviceSizeInPixels(getAppComponent().appContext) }
    private var homeScreenAction: SetWallpaperTask? = null
    private var lockScreenAction: SetWallpaperTask? = null
    /**
     * Listeners receive Start and Stop ProgressHelper events keyed by wallpaper id and option.
     */
    val setWallpaperActionObserver = SimpleEventBus<ProgressHelper>()

    fun startScreenTask(param: ActionValues,
                        result: () -> Unit) {
        // Wraps the caller's callback so the Stop event always comes before result().
        val functionResult = { param: ActionValues ->
            setWallpaperActionObserver.propagate(ProgressHelper(param.wallpaperId, param.option, ProgressHelper.ProgressState.Stop))
            result()
        }
        if (param.option == WallpaperOption.SET_WALLPAPER) {
            startNewSetOnHomeScreenTask(param, functionResult)
        } else {
            startNewSetOnLockScreenTask(param, functionResult)
        }
        setWallpaperActionObserver.propagate(ProgressHelper(param.wallpaperId, param.option, ProgressHelper.ProgressState.Start))
    }

    private fun startNewSetOnHomeScreenTask(param: ActionValues,
                                            result: (param: ActionValues) -> Unit) {
        // Starting a second home-screen request cancels the first with interrupt allowed, so only
        // the latest request completes.
        homeScreenAction?.cancel(true)
        homeScreenAction = SetWallpaperTask(
                screenSize,
                wallpaperManager,
                {
                    // Exceptions from the callback, including the caller's result(), are swallowed
                    // here.
                    try {
                        result(param)
                    } catch (ex: Exception) {
                        //ignore
                    }
                })
        // Crop starts at x = 0 and is told the asset is already saved.
        homeScreenAction?.execute(CutWallpaperAction(
                param.file,
                x = 0,
                screenSize = screenSize,
                option = param.option,
                isAssetSaved = true
        ))
    }


    private fun startNewSetOnLockScreenTask(param: ActionValues,
                                            result: (param: ActionValues) -> Unit) {
        // Cancels only the earlier lock-screen task; a home-screen task keeps running.
        lockScreenAction?.cancel(true)
        lockScreenAction = SetWallpaperTask(screenSize, wallpaperManager,
                {
                    try {
                        result(param)
                    } catch (ex: Exception) {
                        //ignore
                    }
                })
        lockScreenAction?.execute(CutWallpaperAction(
                param.file,
                x = 0,
                screenSize = screenSize,
                option = param.option,
                isAssetSaved = true
        ))
    }
}
