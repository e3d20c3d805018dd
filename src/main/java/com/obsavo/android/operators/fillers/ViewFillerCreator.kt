/*
 * Factory turning a possibly null view into a ViewFiller for values of T.
 */
package com.obsavo.android.operators.fillers

import com.obsavo.operators.fillers.ViewFiller

interface ViewFillerCreator<T, V> {
    fun createViewFiller(view: V?): ViewFiller<T>
}
