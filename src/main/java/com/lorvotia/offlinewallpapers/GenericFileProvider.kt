/*
 * Wraps FileProvider URI creation with the authority fixed to the application's package name plus
 * ".provider", and turns any exception into a null result.
 */
package com.lorvotia.offlinewallpapers

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

class GenericFileProvider : FileProvider() {

    companion object {
        fun getUriForFile(context: Context, file: File): Uri? {
            var uri: Uri? = null

            try {
                val applicationContext = context.applicationContext
                // Callers must handle null, for example when the file lies outside the provider's
                // configured paths.
                uri = getUriForFile(context,
                    applicationContext.packageName + ".provider",
                    file
                )
            } catch (e: Exception) {
            }

            return uri
        }
    }

}
