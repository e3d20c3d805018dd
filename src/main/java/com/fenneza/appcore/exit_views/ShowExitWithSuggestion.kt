/*
 * Shows the exit dialog with up to three suggested-app images from a response list, next to the
 * shared cancel, exit and share buttons. Each image loads its entry's image URL. When tapped, it
 * opens the entry's link and finishes the activity.
 */
package com.fenneza.appcore.exit_views

import android.view.KeyEvent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvotia.offlinewallpapers.R
import com.lorvotia.offlinewallpapers.exit_views.AppAdResponse
import com.obsavo.android.logic.actions.OpenUrlAction

class ShowExitWithSuggestion(activity: FragmentActivity) : ShowExitBase(activity) {
  fun showExitWithSuggestion(exitResponse: List<AppAdResponse>?) {
    val inflater = activity.layoutInflater
    val dialogView = inflater.inflate(R.layout.exit_with_suggestions, null)
    val alertDialogBuilder = AlertDialog.Builder(activity)
    setupButtons(dialogView)
    // getOrNull turns missing positions into null, for a null list or one shorter than three, and
    // those slots are then hidden. Entries after the third are ignored.
    val ad1 = exitResponse?.getOrNull(0)
    val ad2 = exitResponse?.getOrNull(1)
    val ad3 = exitResponse?.getOrNull(2)
    fillSuggestion(dialogView, ad1, R.id.imgAppAd1)
    fillSuggestion(dialogView, ad2, R.id.imgAppAd2)
    fillSuggestion(dialogView, ad3, R.id.imgAppAd3)
    alertDialogBuilder.setOnCancelListener {
      if (dialog != null) {
        dialog?.dismiss()
      }
    }
    alertDialogBuilder.setView(dialogView)
    alertDialogBuilder.setOnKeyListener { dialog, keyCode, event ->
      if (keyCode == KeyEvent.KEYCODE_BACK
          && event.action == KeyEvent.ACTION_UP
      ) {
        dialog?.dismiss()
        activity.finish()
      }

      false
    }
    dialog = alertDialogBuilder.create()
    dialog?.window?.setBackgroundDrawableResource(R.drawable.exit_window_background)
    dialog?.show()
  }

  /**
   * If the layout has no view with itemId, nothing is done for that slot.
   */
  private fun fillSuggestion(view: View, response: AppAdResponse?, itemId: Int) {
    val imgApp = view.findViewById<SimpleDraweeView>(itemId)
    if (imgApp != null) {
      if (response != null) {
        imgApp.setImageURI(response.mImageURL)
        imgApp.setOnClickListener {
          OpenUrlAction(activity).execute(response.mLink)
          activity.finish()
        }
      } else {
        // INVISIBLE, unlike GONE, keeps the slot's space in the layout.
        imgApp.visibility = View.INVISIBLE
      }
    }
  }
}
