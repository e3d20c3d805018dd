package com.obsavo.android.actions

import com.finanteq.test.testactions.actions.SimpleActionResolver
import kotlin.reflect.KClass

/** Names the resolver that carries out an action caller. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class DefaultResolver(val defaultResolver: KClass<out SimpleActionResolver<*, *>>)
