/*
 * Handler given wherever a NetworkFailure callback is required for exit messages; it returns Unit
 * without reading the failure.
 */
package com.lorvotia.offlinewallpapers

import pl.obsavo.network.NetworkFailure

internal object IgnoreExitMessageFailure: (NetworkFailure) -> Unit {
    override fun invoke(it: NetworkFailure) {
        // Failures are ignored.
    }
}
