/*
 * Persists a favourite as an ActiveAndroid row holding only its wallpaper id string.
 */
package com.lorvotia.offlinewallpapers

import com.activeandroid.Model
import com.activeandroid.annotation.Column
import com.activeandroid.annotation.Table

@Table(name = "Favourite")
class FavouriteWallpaper: Model() {
    @Column(name = "Wallpaper")
    var wallpaperId: String? = null
}
