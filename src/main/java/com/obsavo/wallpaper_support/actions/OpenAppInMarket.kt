package com.obsavo.wallpaper_support.actions

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import com.obsavo.operators.actions.Action

/** Opens the app's page in the store app, or on the store's web site when no store app answers. */
class OpenAppInMarket(private val activity: Activity) : Action {
    override fun execute() {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (ex: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}
