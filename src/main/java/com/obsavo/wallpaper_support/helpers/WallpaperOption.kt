/*
 * Six uses of a picture; SetWallpaperTask targets the lock screen only for SET_ON_LOCKSCREEN.
 */
package com.obsavo.wallpaper_support.helpers

enum class WallpaperOption {
    SET_WALLPAPER,
    SET_ON_LOCKSCREEN,
    SET_BY_SYSTEM_INTENT,
    SHARE,
    DOWNLOAD,
    JUST_SHOW_WALLPAPER
}
