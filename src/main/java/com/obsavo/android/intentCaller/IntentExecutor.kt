/*
 * Each execute takes a new code from the NamedProvider and registers the callback under it before
 * starting the activity. The callback is therefore in place when the result arrives, and earlier
 * callbacks keep their own codes.
 */
package com.obsavo.android.intentCaller

import android.content.Intent
import com.obsavo.android.activities.ActivityCallbackAction
import com.obsavo.android.activities.ActivityResultManager
import com.obsavo.android.activities.builder.IWindowCaller
import com.obsavo.android.helpers.NamedProvider

/** Starts [intent] for a result under the scope's next code; [callback] gets the result. */
class IntentExecutor<T>(
    val intent: Intent,
    private val windowCaller: IWindowCaller,
    private val resultManager: ActivityResultManager,
    private val namedProvider: NamedProvider
) {
    fun execute(callback: ActivityCallbackAction<T>) {
        val code = namedProvider.getNextActionCode(IntentExecutor::class)
        resultManager.register(code, callback)
        windowCaller.startActivityForResult(intent, code)
    }
}
