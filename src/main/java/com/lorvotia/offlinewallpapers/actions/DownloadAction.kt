/*
 * Turns a wallpaper action into a local file and forwards the action with that file attached.
 * execute stores the action values in actionHolder and picks a destination file from the option.
 * If the file is missing, it is filled from a bundled asset; either way the result goes to
 * onResponse. onResponse reads actionHolder back, so execute must set it first. Integer progress
 * values arriving through propagate show the progress view, update the dialog or dismiss it.
 */
package com.lorvotia.offlinewallpapers.actions

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.view.View
import com.lorvotia.offlinewallpapers.CategoryProvider
import com.lorvotia.offlinewallpapers.getAppComponent
import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.callbacks.ResponseCallback
import com.obsavo.operators.modernEventBus.EventPropagator
import com.obsavo.operators.values.ValueHolder
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class DownloadAction(
    private val activity: Activity,
    private val callback: EventPropagator<ActionValues>,
    private val progressView: View
) : ParametrizedAction<ActionValues>(), ResponseCallback<File>,
    EventPropagator<Int> {

    /**
     * Holds the values of the current execute call; onResponse reads them back, so they must be
     * set before onResponse runs.
     */
    private val actionHolder = ValueHolder<ActionValues>()
    private var mDialog: ProgressDialog? = null

    /**
     * Maps an option to an asset-relative path: wallpaperId 12 with SET_WALLPAPER gives
     * items/12.jpg, and any option outside the three set options gives an empty string.
     */
    val wallpaperDownloadAddressProvider: (ActionValues) -> String = { actionValues ->
        when (actionValues.option) {
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN, WallpaperOption.SET_BY_SYSTEM_INTENT -> "items/${actionValues.wallpaperId}.jpg"
            else -> ""
        }
    }

    /**
     * Chooses the destination by option: SHARE, the two set options and SET_BY_SYSTEM_INTENT each
     * get their own file kind, and every other option gets the downloaded-wallpaper file, all
     * keyed by the id as text.
     */
    private var fileProvider: (ActionValues) -> File = { actionValues ->
        val fileManager = getAppComponent().fileManager
        when (actionValues.option) {
            WallpaperOption.SHARE -> fileManager.getShareFile(actionValues.wallpaperId.toString())
            WallpaperOption.SET_WALLPAPER, WallpaperOption.SET_ON_LOCKSCREEN -> fileManager.getDownloadCacheFile(actionValues.wallpaperId.toString())
            WallpaperOption.SET_BY_SYSTEM_INTENT -> fileManager.getSetAsFile(actionValues.wallpaperId.toString())
            else -> fileManager.getDownloadedWallpaperFile(actionValues.wallpaperId.toString())
        }
    }

    override fun execute(actionValues: ActionValues) {
        // An id of 0 skips all file work and forwards the values unchanged.
        if (actionValues.wallpaperId == 0)
            callback.propagate(actionValues)
        else {
            actionHolder.value = actionValues
            val url = wallpaperDownloadAddressProvider(actionValues)
            val dstFile = fileProvider(actionValues)
            // An existing file is reused as is, so the asset is copied only when that destination
            // is absent.
            if (!dstFile.exists()) {
                onResponse(copy(actionValues.wallpaperId, dstFile))
            } else onResponse(dstFile)
        }
    }

    private fun copy(wallpaperId: Int, dstFile: File): File {
        try {
            activity.assets.open("items/$wallpaperId.base").use { inputStream ->
                FileOutputStream(dstFile).use { outputStream ->
                    // The .base file header is written ahead of the asset content
                    outputStream.write(CategoryProvider.baseFileHeader)
                    inputStream.copyTo(outputStream, 1024)
                }
            }
        } catch (ex: IOException) {
            // Removes the partly written file so a later execute copies again instead of reusing
            // it, then rethrows to the caller of execute.
            dstFile.delete()
            throw ex
        }

        return dstFile
    }

    private fun onError(throwable: Throwable, url:String, dstFile: File?) {
        val properties = object:HashMap<String, String>(){init{put("Url", url); put("FileDst", dstFile?.absolutePath ?: "")}}
        onDownloadImageFinish()
        onResponse(null)
    }

    /**
     * 0 starts, 1 to 99 update the progress, and anything else, including null or 100, finishes.
     */
    override fun propagate(value: Int?) {
        when {
            value == 0 -> onDownloadImageStart()
            value in 1..99 -> value?.let { onDownloadImageProgress(it) }
            else -> onDownloadImageFinish()
        }
    }

    private fun onDownloadImageStart() {
        progressView.show()
    }

    private fun onDownloadImageProgress(progress: Int) {
        // Does nothing while no dialog is held.
        mDialog?.progress = progress
    }

    private fun onDownloadImageFinish() {
        mDialog?.dismiss()
        // Cleared so a later finish does not dismiss the same dialog again.
        mDialog = null
    }

    override fun onResponse(result: File?) {
        progressView.hide()
        val params = actionHolder.value
        // A null result falls back to the file fileProvider picks for the stored values; DOWNLOAD
        // sets adState to AFTER, and other options keep theirs.
        callback.propagate(params.copy(file = result ?: fileProvider(params), adState = if(params.option == WallpaperOption.DOWNLOAD) AdAvailableOption.AFTER else params.adState))
    }

    /**
     * Scans one file: the constructor connects, the scan starts once connected, and the connection
     * closes when the scan completes.
     */
    class SingleMediaScanner(context: Context, f: File) :
        MediaScannerConnection.MediaScannerConnectionClient {
        private val mFile: File = f
        private val mMs: MediaScannerConnection = MediaScannerConnection(context, this)

        init {
            mMs.connect()
        }

        override fun onMediaScannerConnected() {
            mMs.scanFile(mFile.absolutePath, null)
        }

        override fun onScanCompleted(path: String, uri: Uri?) {
            mMs.disconnect()
        }
    }
}
