/*
 * Abstracts starting an activity for a result under a request code.
 */
package com.obsavo.android.activities.builder

import android.content.Intent

interface IWindowCaller {
    fun startActivityForResult(intent: Intent, requestCode: Int)
}
