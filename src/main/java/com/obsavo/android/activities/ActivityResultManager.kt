/*
 * Maps request codes to callbacks. When onActivityResult finds the code, the callback extracts a
 * value from the result Intent and passes it to its OK action for RESULT_OK, or to its cancel
 * action for any other result code. Unknown codes return false, and nothing runs.
 */
package com.obsavo.android.activities

import android.app.Activity
import android.content.Intent
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.extractors.Extractor

class ActivityCallbackAction<T>(
    private val onOk: ParametrizedAction<T>,
    private val onCancel: ParametrizedAction<T>,
    private val extractor: Extractor<T>
) {
    fun onResult(resultCode: Int, data: Intent?) {
        val value = extractor.extract(data)
        if (resultCode == Activity.RESULT_OK) onOk.execute(value) else onCancel.execute(value)
    }
}

/** Hands each activity (or permission) result to the callback registered under its request code. */
class ActivityResultManager {
    private val callbacks = mutableMapOf<Int, ActivityCallbackAction<*>>()

    fun register(requestId: Int, action: ActivityCallbackAction<*>) {
        callbacks[requestId] = action
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        val callback = callbacks[requestCode] ?: return false
        callback.onResult(resultCode, data)
        return true
    }
}
