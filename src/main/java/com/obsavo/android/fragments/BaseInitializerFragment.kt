/*
 * Setup runs in onViewCreated, after onCreateView has returned the inflated layout, so steps that
 * look views up by id find them. getParent walks parentFragment links upward. booleanArg is a
 * property delegate over the arguments Bundle that creates the Bundle on its first write.
 */
package com.obsavo.android.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.fillers.ViewProvider
import pl.valtalia.gomobile.util.arguments.BaseArgumentDelegate

/** Inflates [layoutResourceId] and runs [setupInitializer] once the view is created. */
abstract class BaseInitializerFragment : Fragment() {

    abstract val layoutResourceId: Int

    abstract fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutResourceId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val init = InitializerManger()
        setupInitializer(init, savedInstanceState)
        init.initialize()
    }

    fun <V : View> view(id: Int): ViewProvider<V> = object : ViewProvider<V> {
        override val view: V
            get() = requireView().findViewById(id)
    }

    /** The nearest parent fragment of type [T], else the activity when it is one. */
    inline fun <reified T> getParent(): T? {
        var parent = parentFragment
        while (parent != null) {
            if (parent is T) return parent
            parent = parent.parentFragment
        }
        // Falls back to the activity only after every ancestor fragment fails the type check.
        return activity as? T
    }
}

/** A Boolean kept in the fragment's arguments. */
fun booleanArg(default: Boolean) = object : BaseArgumentDelegate<Fragment, Bundle?, Boolean>(Fragment::class.java, { it.arguments }) {
    // A null Bundle or a missing key gives default.
    override fun getValue(argument: Bundle?, name: String) = argument?.getBoolean(name, default) ?: default

    override fun setValue(thisRef: Fragment, key: String, value: Boolean) {
        (thisRef.arguments ?: Bundle().also { thisRef.arguments = it }).putBoolean(key, value)
    }
}
