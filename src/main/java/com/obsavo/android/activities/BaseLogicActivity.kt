/*
 * One LogicHelper per activity instance, scoped by the class name, carries the kept state, request
 * codes and result routing that setup steps use. onCreate orders the work: layout first, then the
 * helper, then state restore, then setup, so setup steps can find views and read restored values.
 * Instance state is written through the same helper, and start, stop and destroy reach every
 * listener on safeLifecycleBus.
 */
package com.obsavo.android.activities

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.obsavo.android.logic.eventbus.SafeLifecycleBus
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.modern.logic.LogicHelper
import com.obsavo.operators.fillers.ViewProvider
import com.obsavo.operators.values.ValueHolder

/** Sets [activityLayout], runs [setupInitializer] once the views exist and routes activity and permission results to [helper]. */
abstract class BaseLogicActivity : AppCompatActivity() {
    val safeLifecycleBus = SafeLifecycleBus()
    lateinit var helper: LogicHelper
        private set

    abstract val activityLayout: Int

    abstract fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(activityLayout)
        // Building the helper registers the app's default actions through DaggerProvider, which
        // must already hold a component or this throws.
        helper = LogicHelper(this, javaClass.name)
        // Must come before setupInitializer, because holders created during setup read their
        // starting value from this bundle when they are first requested.
        helper.stateSaver.restore(savedInstanceState)
        val init = InitializerManger()
        setupInitializer(init, savedInstanceState)
        init.initialize()
    }

    /**
     * Looks the view up on every read of view rather than once, so the provider may be created
     * before the view is needed.
     */
    fun <V : View> view(id: Int): ViewProvider<V> = object : ViewProvider<V> {
        override val view: V
            get() = findViewById(id)
    }

    /** A holder whose value is saved with the instance state and comes back when the activity is created again. */
    fun <T> createRestoredValueHolder(key: String, default: T?): ValueHolder<T> = helper.stateSaver.holder(key, default)

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        helper.stateSaver.save(outState)
    }

    override fun onStart() {
        super.onStart()
        safeLifecycleBus.onStartSafeLifecycle()
    }

    override fun onStop() {
        safeLifecycleBus.onStopSafeLifecycle()
        super.onStop()
    }

    override fun onDestroy() {
        safeLifecycleBus.onDestroySafeLifecycle()
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        helper.activityResultManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty result counts as denied; otherwise every entry must be granted, so [GRANTED,
        // DENIED] gives false.
        val granted = grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
        // Straight to the action under its code, so a screen made again gets the answer too
        helper.actionProvider.returnResult(requestCode, granted)
    }
}
