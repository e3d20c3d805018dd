/*
 * Provides a ConstraintLayout button that inflates a layout holding a title TextView, an icon
 * ImageView and a progress ImageView, then draws one ButtonStyle on them. The default style, icons
 * and title come from XML attributes. A non-null currentButtonStyle overrides that default.
 * setState, setProgressView and setTmpState change currentButtonStyle and then call setStyle with
 * a cross-fade, and setStyle redraws text color, background, icon and title. expand, collapse,
 * setImage and setIcon change only the icon, and the next setStyle replaces it again.
 */
package com.lorvotia.expanded_button

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.graphics.drawable.TransitionDrawable
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

open class AppButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0,
    layoutId: Int = R.layout.app_button
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    private var titleView: TextView
    private lateinit var defaultTitle: String
    private var defaultButtonStyle: ButtonStyle = ButtonStyle.Normal
    /**
     * Set here so the field is never empty during construction; setAttributes replaces it with the
     * attribute icon when one is given.
     */
    protected var defaultIcon: Drawable = resources.getDrawable(R.drawable.ic_set)
    var index: Int = 0
    private var clickAction: OnClickListener? = null
    protected var activeIcon: Drawable? = null

    /**
     * Null means "use defaultButtonStyle"; every read in setStyle goes through `currentButtonStyle
     * ?: defaultButtonStyle`.
     */
    protected var currentButtonStyle : ButtonStyle? = null

    var isExpanded: Boolean = false
        private set


    /**
     * Order matters: the layout must be inflated before findViewById, and setAttributes must run
     * before defaultTitle is read, because reading a lateinit field before assignment throws.
     */
    init {
        LayoutInflater.from(context).inflate(layoutId, this, true)
        titleView = findViewById<TextView>(R.id.title)
        setAttributes(attrs, defStyleAttr)

        // The title is hidden when the style is None or the attribute text is blank.
        if (defaultButtonStyle != ButtonStyle.None) {
            if (defaultTitle.isNotBlank()) {
                titleView.text = defaultTitle
            }else{
                titleView.visibility = GONE
            }
        }else{
            titleView.visibility = GONE
        }
        setStyle()
        // onClick counts up from this value.
        index = 1
    }

    private fun setStyle(withAnimation: Boolean = false) {
        titleView.setTextColor(context.getColor((currentButtonStyle ?: defaultButtonStyle).textColorId))

        if (withAnimation) {
            // The current background and the new style drawable become the two layers of a
            // TransitionDrawable; with cross-fade on, the old layer fades out while the new fades
            // in over 200 ms.
            val background = titleView.background
            val newBackground = context.getDrawable((currentButtonStyle ?: defaultButtonStyle).styleRes)
            val transitionDrawable =
                TransitionDrawable(arrayOf(background, newBackground))
            transitionDrawable.isCrossFadeEnabled = true
            titleView.background = transitionDrawable
            transitionDrawable.startTransition(200)

        } else {
            titleView.background  = context.getDrawable((currentButtonStyle ?: defaultButtonStyle).styleRes)
        }

        // Only an explicitly set state is checked here, not the default. Any other state restores
        // the default icon and title, which also undoes an icon set by expand or setIcon.
        if ((currentButtonStyle) == ButtonStyle.Success) {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(resources.getDrawable(R.drawable.ic_tapeta_ustawiona))
            titleView.text = context.getString(R.string.sumbenu_set_has_been_set)
        } else if (currentButtonStyle == ButtonStyle.InProgress) {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(resources.getDrawable(R.drawable.ic_empty_btn_view))
            titleView.text = context.getString(R.string.sumbenu_set_in_progress)
        } else {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(defaultIcon)
            titleView.text = defaultTitle
        }
    }

    private fun setAttributes(attrs: AttributeSet?, defStyleAttr: Int = 0) {
        // Missing attributes fall back as follows: style 0 becomes Normal, the icon becomes
        // ic_set, the title becomes "" and activeIcon becomes null. The TypedArray is recycled
        // once the values are read.
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.AppButton, defStyleAttr, 0)
        defaultButtonStyle =
            getButtonStyle(typedArray.getInt(R.styleable.AppButton_fab_buttonStyle, 0))
        defaultIcon = typedArray.getDrawable(R.styleable.AppButton_fab_defaultIcon)
            ?: resources.getDrawable(R.drawable.ic_set)
        activeIcon = typedArray.getDrawable(R.styleable.AppButton_fab_activeIcon)
        defaultTitle = typedArray.getString(R.styleable.AppButton_fab_buttonDefaultText)
            ?: ""

        typedArray.recycle()

    }

    /**
     * Maps the attribute integer to a style. For example, 4 gives Inactive and 7 gives None;
     * InProgress has no number here.
     */
    private fun getButtonStyle(type: Int): ButtonStyle {
        return when (type) {
            -1 -> ButtonStyle.None
            0 -> ButtonStyle.Normal
            1 -> ButtonStyle.Active
            2 -> ButtonStyle.Error
            3 -> ButtonStyle.Success
            4 -> ButtonStyle.Inactive
            else -> return ButtonStyle.None
        }
    }

    /**
     * For example, starting from index 1: 2%4 gives Error, then 3 gives Success, 4 wraps to 0 for
     * Normal, and 5 gives Active. Inactive is never reached this way.
     */
    private fun onClick() {
        index++
        currentButtonStyle = getButtonStyle(index % 4)
        setStyle(true)
    }

    open fun setState(newState: ButtonStyle) {
        currentButtonStyle = newState
        setStyle(true)
    }


    /**
     * The listener goes on the icon ImageView only, so taps on the title do not trigger it.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        findViewById<ImageView>(R.id.imageView).setOnClickListener(l)
    }

    fun hideText() {
        titleView.visibility = GONE
    }

    /**
     * Uses the same conditions as init, so a None style or a blank title stays hidden.
     */
    fun showText() {
        if (defaultButtonStyle != ButtonStyle.None) {
            if (defaultTitle.isNotBlank()) {
                titleView.visibility = VISIBLE
            }
        }
    }

    fun expand() {
        this.isExpanded = true
        setImage()
    }

    fun collapse() {
        this.isExpanded = false
        setImage()
    }

    fun setImage() {
        if (isExpanded) {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(resources.getDrawable(R.drawable.zamknij))
        } else {
            findViewById<ImageView>(R.id.imageView).setImageDrawable(defaultIcon)
        }
    }

    fun setProgressView(turnOn: Boolean) {
        if (turnOn) {
            currentButtonStyle = ButtonStyle.InProgress
            startProgressAnimation()
        } else {
            // Restores the attribute default rather than the state before progress started.
            currentButtonStyle = defaultButtonStyle
            stopAnimation()
        }
        setStyle(true)
    }

    private fun startProgressAnimation() {
        findViewById<ImageView>(R.id.progress).visibility = View.VISIBLE
        // The pivot is at the view's center (0.5 relative to itself). It makes one full turn per
        // second, repeats without end, and the linear interpolator keeps the speed constant.
        val anim: Animation = RotateAnimation(0.0F, 360.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F)
        anim.duration = 1000 // milliseconds
        anim.repeatCount = Animation.INFINITE
        anim.interpolator = LinearInterpolator()
        findViewById<ImageView>(R.id.progress).startAnimation(anim)
    }

    private fun stopAnimation() {
        findViewById<ImageView>(R.id.progress).clearAnimation()
        findViewById<ImageView>(R.id.progress).visibility = View.GONE
    }

    /**
     * Shows Success, then returns to the default style after 2000 ms. Handler() binds to the
     * calling thread's Looper, so this must be called on a thread that has one.
     */
    fun setTmpState(){
        stopAnimation()
        setState(ButtonStyle.Success)
        Handler().postDelayed({
            setState(defaultButtonStyle)
        }, 2000)
    }

    fun setIcon(icon: Int){
        findViewById<ImageView>(R.id.imageView).setImageDrawable(resources.getDrawable(icon))
    }


}
