package com.obsavo.android.helpers

import com.obsavo.android.instancestate.InstanceStateSaverImpl
import kotlin.reflect.KClass

/** Gives the request codes of a scope in order, so a screen made again gets the same codes. */
class NamedProvider(val scopeId: String, private val stateSaver: InstanceStateSaverImpl) {
    private var lastCode = FIRST_CODE

    fun getNextActionCode(type: KClass<*>): Int = ++lastCode

    private companion object {
        const val FIRST_CODE = 100
    }
}
