package com.obsavo.android.dagger

/** Holds the application's component for the libraries that need it. */
object DaggerProvider {
    private var component: BaseApplicationController? = null

    fun initComponent(component: BaseApplicationController) {
        this.component = component
    }

    fun getBaseComponent(): BaseApplicationController =
        component ?: throw IllegalStateException("DaggerProvider.initComponent was not called")
}
