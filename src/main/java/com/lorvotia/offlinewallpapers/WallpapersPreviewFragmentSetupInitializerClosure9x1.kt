package com.lorvotia.offlinewallpapers

import android.view.MotionEvent
import android.view.View

class WallpapersPreviewFragmentSetupInitializerClosure9x1 : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
