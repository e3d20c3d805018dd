/*
 * Reports wallpaper user actions as statistics GET requests. Each public method picks the URL
 * template string resource for its action and hands it, with the wallpaper id, to sendStatistics.
 * That method builds a one-off operation for StatisticsService, fills the template's placeholders
 * and executes it with the wallpaper id.
 */
package com.lorvotia.offlinewallpapers.statistics

import com.lorvotia.offlinewallpapers.R
import com.lorvotia.offlinewallpapers.getAppComponent
import pl.obsavo.network.experimental.builder.OperationBuilderImpl

object StatisticManager {

    fun onLike(wallpaperId: String) {
        sendStatistics(wallpaperId, stringRes = R.string.stats_like)
    }

    fun onUnlike(wallpaperId: String) {
        sendStatistics(wallpaperId, stringRes = R.string.stats_not_like)
    }

    fun onSetScreen(wallpaperId: String) {
        sendStatistics(wallpaperId, stringRes = R.string.stats_set_screen)
    }

    fun onSetLockScreen(wallpaperId: String) {
        sendStatistics(wallpaperId, stringRes = R.string.stats_set_lockscreen)
    }

    fun onShare(wallpaperId: String) {
        sendStatistics(wallpaperId, stringRes = R.string.stats_share)
    }

    private fun sendStatistics(wallpaperId: String, stringRes: Int) {
        // A new builder is made on each call. In the lambda, [ID] becomes the id given to execute
        // and [GID] the app component's uniqueAppId, and the result is the full URL.
        OperationBuilderImpl().forService(StatisticsService::class.java)
            .executeMethod { service, id ->
                val url = getAppComponent().appContext.getString(stringRes)
                    .replace("[ID]", id)
                    .replace("[GID]", getAppComponent().uniqueAppId)

                service.onSendStatistics(url)
            }
            .justRequest()
            .build()
            .execute(wallpaperId)
    }
}
