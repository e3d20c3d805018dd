/*
 * Extracts the file from action values and throws if the file is null, so callers must first match
 * values with a file.
 */
package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.actions.ActionValues
import java.io.File

internal object FileOfActionValues : (ActionValues) -> File {
    override fun invoke(values: ActionValues) = values.file!!
}
