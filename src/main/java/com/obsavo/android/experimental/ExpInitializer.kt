/*
 * Marker subtype of Initializer that adds no members.
 */
package com.obsavo.android.experimental

import com.obsavo.operators.initializers.Initializer

interface ExpInitializer : Initializer
