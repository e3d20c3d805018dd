/*
 * Builds and shows the exit dialog with an added rate button, which opens the market listing and
 * finishes the activity. The cancel, exit and share buttons come from setupButtons.
 */
package com.fenneza.appcore.exit_views

import android.view.KeyEvent
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lorvotia.offlinewallpapers.R
import com.obsavo.wallpaper_support.actions.OpenAppInMarket

class ShowExitWithRate(activity: FragmentActivity) : ShowExitBase(activity) {
  fun showExitWithRate() {
    val inflater = activity.layoutInflater
    val dialogView = inflater.inflate(R.layout.exit_with_rate, null)
    val alertDialogBuilder = AlertDialog.Builder(activity)
    setupButtons(dialogView)
    val rateView = dialogView.findViewById<Button>(R.id.rate_view)
    rateView.setOnClickListener {
      OpenAppInMarket(activity).execute()
      dialog?.dismiss()
      activity.finish()
    }
    alertDialogBuilder.setOnCancelListener {
      if (dialog != null) {
        dialog?.dismiss()
      }
    }
    alertDialogBuilder.setView(dialogView)
    // On release of the back key, the dialog is dismissed and the activity finished. Returning
    // false leaves the event unconsumed, so the dialog's own key handling still runs.
    alertDialogBuilder.setOnKeyListener { dialog, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK) {
        if (event.action == KeyEvent.ACTION_UP) {
          dialog?.dismiss()
          activity.finish()
        }
      }
      false
    }
    alertDialogBuilder.setView(dialogView)
    dialog = alertDialogBuilder.create()
    // The background is set after create(), once the dialog has its window.
    dialog?.window?.setBackgroundDrawableResource(R.drawable.exit_window_background)
    dialog?.show()

  }
}
