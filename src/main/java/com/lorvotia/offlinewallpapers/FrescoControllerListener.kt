/*
 * Drives a spinning progress view around a Fresco image load. onSubmit shows the view and starts
 * an endless rotation. onFinalImageSet or onFailure cancels the rotation, makes the view
 * transparent and hides it shortly afterwards, and failure also runs the supplied action. One
 * animation instance is built once and reused for every load.
 */
package com.lorvotia.offlinewallpapers

import android.graphics.drawable.Animatable
import android.os.Handler
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo
import com.obsavo.android.hide
import com.obsavo.android.show
import com.obsavo.operators.actions.Action

class FrescoControllerListener(private val wallpaperUrl: String, private val progressView: View?
                            , private val onFailure: Action): BaseControllerListener<ImageInfo>() {

    val animation: RotateAnimation

    init {
        // Spins 0 to 360 degrees around the view's centre (0.5 of its own width and height) every
        // 2000 ms, repeating forever at constant speed.
        val animation = RotateAnimation(0f,360f
            , Animation.RELATIVE_TO_SELF, 0.5f
            , Animation.RELATIVE_TO_SELF, 0.5f)
        animation.repeatCount = Animation.INFINITE
        animation.interpolator = LinearInterpolator()
        animation.duration = 2000
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
            }
        })

        this.animation = animation
    }


    override fun onFailure(id: String?, throwable: Throwable?) {
        stopAnimation()
        onFailure.execute()
    }

    override fun onSubmit(id: String?, callerContext: Any?) {
        super.onSubmit(id, callerContext)
        // Reset to 1 because stopAnimation leaves alpha at 0 after an earlier load.
        progressView?.alpha = 1f
        progressView?.show()
        progressView?.startAnimation(animation)
    }

    override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
        super.onFinalImageSet(id, imageInfo, animatable)
        stopAnimation()
    }


    private fun stopAnimation() {
        animation.cancel()
        progressView?.alpha = 0f
        // Hides 200 ms after alpha drops to 0. Handler() binds to the calling thread's looper.
        Handler().postDelayed(object : Runnable {
            override fun run() {
                progressView?.hide()
            }
        }, 200)
    }
}
