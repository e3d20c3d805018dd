package com.obsavo.android.logic.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.obsavo.operators.actions.ParametrizedAction

/** Opens the url with ACTION_VIEW; nothing happens when no app can open it. */
class OpenUrlAction(private val activity: Activity) : ParametrizedAction<String>() {
    override fun execute(url: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (ex: ActivityNotFoundException) {
        }
    }
}
