/*
 * Shares a picture through the system chooser and reports the outcome as a ShareStates value. The
 * resolver's initializer turns the file into a content uri and registers result callbacks for its
 * request code. It then starts the chooser. An OK result ends as Shared and a cancelled one as
 * Canceled. A missing uri, or no activity that can take the intent, ends as Error.
 */
package com.obsavo.wallpaper_support.actions

import android.content.ActivityNotFoundException
import android.content.Intent
import com.finanteq.test.testactions.actions.ActionCaller
import com.finanteq.test.testactions.actions.SimpleActionResolver
import com.lorvotia.offlinewallpapers.GenericFileProvider
import com.obsavo.android.actions.DefaultResolver
import com.obsavo.android.activities.ActivityCallbackAction
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.asParametrized
import com.obsavo.operators.extractors.DefinedExtractor
import com.obsavo.operators.initializers.Initializer
import java.io.File

enum class ShareStates { Shared, Canceled, Error }

/** Shares the picture [file] with [text] through the system's chooser. */
@DefaultResolver(defaultResolver = ShareWallpaperResolver::class)
class ShareWallpaperAction(val file: File?, val text: String) : ActionCaller<ShareStates>

class ShareWallpaperResolver : SimpleActionResolver<ShareWallpaperAction, ShareStates>() {
    override fun LogicHelper.setupLogic(init: InitializerManger) {
        init.add(Initializer {
            // A null file gives a null uri here, which ends as Error before any intent is built.
            val uri = caller.file?.let { GenericFileProvider.getUriForFile(activity, it) }
            if (uri == null) {
                returnResult(ShareStates.Error)
                return@Initializer
            }
            val intent = Intent(Intent.ACTION_SEND)
                .setType("image/jpeg")
                .putExtra(Intent.EXTRA_STREAM, uri)
                .putExtra(Intent.EXTRA_TEXT, caller.text)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // The callbacks are registered before the chooser starts, so that the result for code
            // has a handler when it comes back.
            activityResultManager.register(code, ActivityCallbackAction(
                onOk = Action { returnResult(ShareStates.Shared) }.asParametrized(),
                onCancel = Action { returnResult(ShareStates.Canceled) }.asParametrized(),
                extractor = DefinedExtractor.defined(0)))
            try {
                activity.startActivityForResult(Intent.createChooser(intent, null), code)
            } catch (ex: ActivityNotFoundException) {
                returnResult(ShareStates.Error)
            }
        })
    }
}
