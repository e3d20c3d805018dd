/*
 * Declares callbacks to hide and show arrows and to hide a preview.
 */
package com.lorvotia.offlinewallpapers

interface HideShowArrowInterface {
    fun hideArrows()
    fun showArrows()
    fun hidePreview()
}
