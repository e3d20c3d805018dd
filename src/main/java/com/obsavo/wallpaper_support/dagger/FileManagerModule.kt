/*
 * Builds one FileManager per component from the Context and the folder name passed to this
 * module's constructor.
 */
package com.obsavo.wallpaper_support.dagger

import android.content.Context
import com.obsavo.wallpaper_support.files.FileManager
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class FileManagerModule(private val folder: String) {

    @Provides @Singleton fun getFileManager(context: Context): FileManager =
            FileManager(context, folder)
}
