/*
 * A vertical, end-aligned layout whose inflated children stay hidden until the toggle button is
 * clicked. expand and collapse flip isExpanded, switch the toggle's look, set every child but the
 * toggle to VISIBLE or GONE, and then notify the listener. Each returns at once when the menu is
 * already in the target state, so the listener hears only real changes.
 */
package com.lorvotia.expanded_button

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

/** A column of the buttons laid in it, shown while expanded, above a toggle button that expands and collapses them. */
class FloatingActionsMenu(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnFloatingActionsMenuUpdateListener {
        fun onMenuExpanded()

        fun onMenuCollapsed()
    }

    private val toggle = MenuButton(context)
    private var listener: OnFloatingActionsMenuUpdateListener? = null

    var isExpanded = false
        private set

    init {
        orientation = VERTICAL
        gravity = Gravity.END
        toggle.setOnClickListener { if (isExpanded) collapse() else expand() }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Added after inflation, so in the vertical column the toggle sits below every child
        // declared in XML.
        addView(toggle)
        setItemsVisibility(View.GONE)
    }

    private fun setItemsVisibility(visibility: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).takeIf { it != toggle }?.visibility = visibility
        }
    }

    fun setOnFloatingActionsMenuUpdateListener(listener: OnFloatingActionsMenuUpdateListener) {
        this.listener = listener
    }

    fun expand() {
        if (isExpanded) return
        isExpanded = true
        toggle.expand()
        setItemsVisibility(View.VISIBLE)
        listener?.onMenuExpanded()
    }

    fun collapse() {
        if (!isExpanded) return
        isExpanded = false
        toggle.collapse()
        setItemsVisibility(View.GONE)
        listener?.onMenuCollapsed()
    }

    /**
     * Goes through collapse, so it also notifies the listener and does nothing when the menu is
     * already collapsed.
     */
    fun collapseImmediately() = collapse()

    /** The icon the toggle shows while collapsed. */
    fun setCustomCollapsedIcon(iconRes: Int) {
        toggle.changeDefaultIcon(iconRes)
        toggle.setImage()
    }
}
