/*
 * Empty Dagger module that declares no providers.
 */
package com.obsavo.android.dagger

import dagger.Module

@Module
class StoreModule
