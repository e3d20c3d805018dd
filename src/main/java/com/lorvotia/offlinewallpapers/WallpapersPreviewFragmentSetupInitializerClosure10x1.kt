package com.lorvotia.offlinewallpapers

import android.animation.Animator
import android.widget.ImageView
import androidx.core.view.isVisible

internal class WallpapersPreviewFragmentSetupInitializerClosure10x1(
    private val outer: WallpapersPreviewFragmentSetupInitializerClosure10
) : (Animator) -> Unit {
    override fun invoke(animation: Animator) {
        outer.fragment.requireView().findViewById<ImageView>(R.id.arrow_up)?.isVisible = false
    }
}
