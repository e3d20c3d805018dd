/*
 * Keeps the exit dialog that its subclasses share and wires that dialog's cancel, exit and share
 * buttons. A subclass inflates a layout with those button ids, calls setupButtons, then assigns
 * dialog. The listeners read dialog only when clicked. Sharing writes the app icon to a PNG file
 * and sends it with text through a chooser.
 */
package com.fenneza.appcore.exit_views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.Button
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.lorvotia.offlinewallpapers.R
import com.lorvotia.offlinewallpapers.appComponent
import com.lorvotia.offlinewallpapers.GenericFileProvider
import java.io.File
import java.io.FileOutputStream

open class ShowExitBase(val activity: FragmentActivity) {

  /**
   * Subclasses set this after create(). The null-safe calls mean a click while it is still null
   * dismisses nothing.
   */
  var dialog: AlertDialog? = null

  fun setupButtons(dialogView: View) {
    val drawableCancelButton = dialogView.findViewById<ImageView>(R.id.btn_cancel)
    drawableCancelButton.setOnClickListener {
      dialog?.dismiss()
    }

    val exitButton = dialogView.findViewById<Button>(R.id.btn_exit)
    // Exit dismisses the dialog first, then finishes the host activity.
    exitButton.setOnClickListener {
      run {
        dialog?.dismiss()
        activity.finish()
      }
    }

    val shareButton = dialogView.findViewById<Button>(R.id.btn_share)
    shareButton.setOnClickListener {
      shareApp()
      dialog?.dismiss()
    }
  }

  /**
   * An existing share file is reused. Only when it is missing is the icon decoded and written, so
   * later shares skip the encode.
   */
  private fun shareApp() {
    val context = appComponent.appContext
    val imageFile = appComponent.getFileManager().getShareFile("100000000")
    if (!imageFile.exists()) {
      try {
        val bm = BitmapFactory.decodeResource(context.resources,
            R.drawable.icon_app)
        val out = FileOutputStream(imageFile)
        bm.compress(Bitmap.CompressFormat.PNG, 90, out)
        out.flush()
        out.close()
        // Passing ownerOnly false makes the file readable by all, not just this app.
        imageFile.setReadable(true, false)
      } catch (ex: Exception) {
      }
    }
    // The text is the share string followed, on a new line, by a store listing address built from
    // the package name.
    share(context.getString(R.string.share_app_text) + "\nhttps://play.google.com/store/apps/details?id=" + context.packageName, imageFile)
  }

  private fun share(contentText: String, file: File?) {
    val intent = Intent(Intent.ACTION_SEND)
    intent.type = "image/png"
    // This flag grants the receiving activity read access to the content URI placed in
    // EXTRA_STREAM.
    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    intent.putExtra(Intent.EXTRA_TEXT, contentText)
    // With a null file nothing is sent, not even the text.
    if (file != null) {
      try {
        intent.putExtra(Intent.EXTRA_STREAM, GenericFileProvider.getUriForFile(activity, file))
        activity.startActivity(
            Intent.createChooser(intent, "Share wallpaper..."))
      } catch (ex: ActivityNotFoundException) {
      }
    }
  }
}
