/*
 * Consumes every touch event by returning true, so nothing further handles it.
 */
package com.lorvotia.offlinewallpapers

import android.view.MotionEvent
import android.view.View

class ConsumeTouchListener : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
