package com.obsavo.wallpaper_support.files

import android.content.Context
import android.os.Environment
import java.io.File

/** The app's picture files: those handed to other apps and the download cache live in the cache folder [folder]. */
class FileManager(private val context: Context, private val folder: String) {

    private fun cacheDir(name: String) = File(File(context.cacheDir, folder), name).apply { mkdirs() }

    fun clearFilesOnStart() {
        File(context.cacheDir, folder).deleteRecursively()
    }

    fun getShareFile(name: String) = File(cacheDir("share"), "$name.jpg")

    fun getDownloadCacheFile(name: String) = File(cacheDir("download"), "$name.jpg")

    fun getSetAsFile(name: String) = File(cacheDir("set_as"), "$name.jpg")

    fun getDownloadedWallpaperFile(name: String): File {
        val pictures = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: context.filesDir
        return File(File(pictures, folder).apply { mkdirs() }, "$name.jpg")
    }
}
