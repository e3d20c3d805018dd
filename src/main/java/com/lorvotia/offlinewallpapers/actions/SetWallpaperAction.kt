/*
 * Hands a wallpaper file to the system chooser with ACTION_ATTACH_DATA so another app can set it,
 * and routes the chooser result to the given actions. The result callback is registered under
 * REQUEST_ID in init, so it exists before execute launches the chooser with that code. copy
 * separately writes a bundled jpeg into the set-as file.
 */
package com.lorvotia.offlinewallpapers.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import com.lorvotia.offlinewallpapers.getAppComponent
import com.obsavo.android.activities.ActivityCallbackAction
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.asParametrized
import com.obsavo.operators.extractors.DefinedExtractor
import com.lorvotia.offlinewallpapers.GenericFileProvider
import java.io.File
import java.io.FileOutputStream

class SetWallpaperAction(
    private val activity: Activity,
    resultManager: ActivityResultManager,
    onSuccess: Action,
    private val onCancel: Action
) : ParametrizedAction<File>() {
    init {
        resultManager.register(
            REQUEST_ID,
            ActivityCallbackAction(
                onOk = onSuccess.asParametrized(),
                onCancel = onCancel.asParametrized(),
                extractor = DefinedExtractor.defined(0)))
    }
    override fun execute(param: File) {
        // The file is exposed as a content URI, which the receiving app can read through the read
        // grant below.
        val wallpaperUri = GenericFileProvider.getUriForFile(activity, param)
        val attachIntent : Intent = Intent().apply {
            action = Intent.ACTION_ATTACH_DATA
            addCategory(Intent.CATEGORY_DEFAULT)
            setDataAndType(wallpaperUri, "image/jpeg")
            // Assigning flags replaces any set earlier, leaving only the read grant.
            flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            putExtra("mimeType", "image/jpeg")
        }
        try {
            activity.startActivityForResult(
                Intent.createChooser(attachIntent, "Set as:"),
                REQUEST_ID
            )
        } catch (ex: ActivityNotFoundException) {
            // When no app can handle the chooser, the cancel action runs instead.
            onCancel.execute()
        }
    }

    /**
     * Copies items/<id>.jpg byte for byte into the set-as file, overwriting it, and returns that
     * file; unlike DownloadAction.copy, no header is written.
     */
    fun copy(wallpaperId: Int): File {
        val fileName = "$wallpaperId.jpg"
        activity.assets.open("items/$fileName").use { inputStream ->
            val setAsFile = getAppComponent().fileManager.getSetAsFile(wallpaperId.toString())
            FileOutputStream(setAsFile).use { outputStream ->
                inputStream.copyTo(outputStream, 1024)
            }

            return setAsFile
        }
    }
    companion object {
        /**
         * Request code shared by the registration in init and startActivityForResult.
         */
        private var REQUEST_ID = 5776
    }
}
