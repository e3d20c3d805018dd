/*
 * Builds fillers that bind a pair of numbers to one preview list cell. The second number names the
 * image the drawee view loads, and the first is compared with the provider's current item to show
 * or hide the selection border. The views are looked up once, when the filler is created, and
 * reused on each fill.
 */
package com.lorvotia.offlinewallpapers

import android.net.Uri
import android.view.View
import androidx.core.view.isVisible
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.request.ImageRequest
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.obsavo.android.operators.fillers.ViewFillerCreator
import com.obsavo.operators.fillers.ViewFiller

class PreviewItemFillerCreator(private val currentItemProvider: () -> Int) : ViewFillerCreator<Pair<Int, Int>, View> {

    /**
     * A null view gives a filler that does nothing, because the lookups and later calls all go
     * through safe calls.
     */
    override fun createViewFiller(view: View?): ViewFiller<Pair<Int, Int>> {
        val simpleDraweeView = view?.findViewById<SimpleDraweeView>(R.id.sample_wallpaper_item)
        val selectionBorder = view?.findViewById<View>(R.id.selection)
        return object : ViewFiller<Pair<Int, Int>> {
            override fun fillValue(value: Pair<Int, Int>) {
                val imageRequest: ImageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse("http://offlinewallpapers/assets.pl/items/" + value.second)).build()
                simpleDraweeView?.setImageRequest(imageRequest)
                // The provider is read on each fill, so rebinding a cell after the current item
                // changes moves the border to it.
                selectionBorder?.isVisible = currentItemProvider() == value.first
            }
        }
    }
}
