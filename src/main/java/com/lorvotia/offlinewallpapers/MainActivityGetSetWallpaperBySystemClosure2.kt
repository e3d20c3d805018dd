package com.lorvotia.offlinewallpapers

import com.obsavo.wallpaper_support.actions.ActionValues
import java.io.File

internal object MainActivityGetSetWallpaperBySystemClosure2 : (ActionValues) -> File {
    override fun invoke(values: ActionValues) = values.file!!
}
