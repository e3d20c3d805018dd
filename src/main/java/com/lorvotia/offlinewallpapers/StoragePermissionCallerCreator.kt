/*
 * Builds a permission caller that asks for WRITE_EXTERNAL_STORAGE. The action values are ignored,
 * so every call produces the same single-permission list.
 */
package com.lorvotia.offlinewallpapers

import android.Manifest
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.wallpaper_support.actions.ActionValues

internal object StoragePermissionCallerCreator : (ActionValues) -> PermissionActionCaller {
    override fun invoke(it: ActionValues) = PermissionActionCaller(
            listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    )
}
