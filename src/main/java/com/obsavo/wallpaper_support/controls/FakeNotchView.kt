/*
 * Reserves vertical space equal to the system status bar height, but only when that height exceeds
 * the value `convertDpToPixelInt` gives for 24f; otherwise the view measures to zero height. The
 * height is resolved once, in the constructor, into an exact MeasureSpec.
 */
package com.obsavo.wallpaper_support.controls

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.obsavo.android.convertDpToPixelInt

class FakeNotchView : FrameLayout {

    /**
     * Holds a complete EXACTLY MeasureSpec, not a raw pixel height, so it can be handed straight
     * to `super.onMeasure`.
     */
    private val elementHeight: Int

    constructor(context: Context) : this(context, null) {}

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {}

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
        elementHeight = if (resourceId > 0) {
            val height: Int = resources.getDimensionPixelSize(resourceId)
            if (height > context.convertDpToPixelInt(24f)) {
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
            } else MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        } else {
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY)
        }
    }

    /**
     * Ignores the parent's height spec so the reserved height always wins; the width spec passes
     * through unchanged.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, elementHeight)
    }
}
