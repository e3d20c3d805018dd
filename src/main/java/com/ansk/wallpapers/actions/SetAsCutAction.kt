package com.ansk.wallpapers.actions

import android.app.Activity
import com.lorvotia.offlinewallpapers.AsyncTaskQueueHolder
import com.lorvotia.offlinewallpapers.ProgressHelper
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption

/**
 * Sets the written file as wallpaper through AsyncTaskQueueHolder, then hands [after] the values
 * with adState AFTER; without a file the progress is canceled.
 */
class SetAsCutAction(
    activity: Activity,
    private val progress: ParametrizedAction<ProgressHelper>,
    private val after: ParametrizedAction<ActionValues>
) : ParametrizedAction<ActionValues>() {
    override fun execute(values: ActionValues) {
        if (values.file?.exists() != true) {
            progress.execute(ProgressHelper(values.wallpaperId, values.option, ProgressHelper.ProgressState.Canceled))
            return
        }
        AsyncTaskQueueHolder.startScreenTask(values) { after.execute(values.copy(adState = AdAvailableOption.AFTER)) }
    }
}
