/*
 * Lets holders of this interface obtain a FileManager.
 */
package com.obsavo.wallpaper_support.dagger;

import com.obsavo.wallpaper_support.files.FileManager;

public interface FileComponent {
    FileManager getFileManager();
}
