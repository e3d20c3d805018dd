/*
 * Hosts the wallpaper preview screen and routes each wallpaper option the user picks (set, share,
 * download, set through the system) through a permission gate, a fullscreen-ad step and the
 * handler for that option. Option requests enter through processOptionAction into
 * permissionObserver, then go to getWallpaperOptionObserver. Handlers for each option listen on
 * getAfterFullAdsObserver, each selected by its own matcher. setupInitializer registers every bus
 * listener, so it has to run before any option is processed, or the values reach no one. The
 * activity also switches categories from the floating menu, fetches app settings with one fallback
 * server, and picks which exit dialog to show.
 */
package com.lorvotia.offlinewallpapers

import android.os.Bundle
import android.widget.LinearLayout

import com.ansk.wallpapers.actions.SetAsCutAction
import com.lorvotia.expanded_button.ButtonStyle
import com.lorvotia.expanded_button.FloatingActionsMenu
import com.lorvotia.expanded_button.MenuButton
import com.lorvotia.offlinewallpapers.actions.DownloadAction
import com.lorvotia.offlinewallpapers.actions.SetWallpaperAction
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsProvider
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsService
import com.lorvotia.offlinewallpapers.exit_views.AppAdResponse
import com.lorvotia.offlinewallpapers.exit_views.ExitService
import com.fenneza.appcore.exit_views.ShowExitWithRate
import com.fenneza.appcore.exit_views.ShowExitWithSuggestion
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.android.logic.actions.DelayAction
import com.obsavo.android.logic.actions.OpenUrlAction
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.LazyAction
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.actions.and
import com.obsavo.operators.actions.asAction
import com.obsavo.operators.actions.asObserver
import com.obsavo.operators.actions.asParametrized
import com.obsavo.operators.actions.map
import com.obsavo.operators.actions.onlyIf
import com.obsavo.operators.actions.withStatic
import com.obsavo.operators.modernEventBus.SimpleEventBus
import com.obsavo.operators.values.set
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.actions.ShareStates
import com.obsavo.wallpaper_support.actions.ShareWallpaperAction
import com.obsavo.wallpaper_support.actions.ShowFullscreenAdAction
import com.obsavo.wallpaper_support.ads.AdsPatternShowProvider
import com.obsavo.wallpaper_support.ads.AdsTimeProvider
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

import java.util.concurrent.atomic.AtomicBoolean

import pl.obsavo.network.experimental.builder.OperationBuilderImpl
import pl.obsavo.notifications.WPNotification

class MainActivity : BaseActivity(), OptionActionProvider, MainMenuActions {
    /**
     * Receives option values once the permission step is done; values matching
     * AnyWallpaperActionMatcher go to the fullscreen-ad action. Both set-wallpaper flows also push
     * values here.
     */
    val getWallpaperOptionObserver = SimpleEventBus<ActionValues>()
    internal val logger = appComponent.logger
    /**
     * Bus that the per-option handlers listen on (download, share, set on screen, set by system),
     * each picked by its own matcher; values matching FinishedActionMatcher also go to the
     * fullscreen-ad action.
     */
    internal val getAfterFullAdsObserver = SimpleEventBus<ActionValues>()
    val adsTimeProvider: AdsTimeProvider by lazy(AdsTimeProviderFromComponent)
    val adsPatternShowProvider: AdsPatternShowProvider by lazy(AdsPatternShowProviderFromComponent)
    /**
     * Entry point for option requests from processOptionAction; its only listener is the
     * permission gate built in permissionAction.
     */
    private val permissionObserver = SimpleEventBus<ActionValues>()
    private val showFullscreenAdsAction: ShowFullscreenAdAction by lazy(FullscreenAdActionCreator(this))
    /**
     * Set by the first settings failure, so the backup server is tried at most once per activity
     * instance.
     */
    private val isSecondTry = AtomicBoolean(false)
    /**
     * Null until the first exit-message fetch succeeds; it is passed as-is to the suggestion
     * dialog, so that dialog can receive null.
     */
    internal var exitResponse: List<AppAdResponse>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started here and again after each back press, so later exit dialogs can show newer
        // content.
        tryLoadExitMessage()
        WPNotification.requestToken()
    }

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        getWallpaperOptionObserver.register(
            AnyWallpaperActionMatcher,
            showFullscreenAdsAction.asObserver()
        )
        getAfterFullAdsObserver.register(FinishedActionMatcher, showFullscreenAdsAction.asObserver())
        // Tells the preview fragment of the current category that an operation ended. The lookup
        // uses the same tag as configureViewPageAdapter; if no fragment holds that tag, the safe
        // cast makes this a no-op.
        val wallpaperAction: ParametrizedAction<WallpaperOption> =
            object : ParametrizedAction<WallpaperOption>() {
                override fun execute(param: WallpaperOption) {
                    (supportFragmentManager.findFragmentByTag("PREVIEW" + CategoryProvider.currentCategory.name) as? WallpapersPreviewFragment)?.notifyOperationFinished(
                        param
                    )
                }
            }
        val action = permissionAction()
        permissionObserver
            .register(action.asObserver())
        // These calls register the handlers on getAfterFullAdsObserver; they return nothing and
        // run only for that side effect.
        getDownloadAction()
        getShareAction()
        getSetWallpaperAction(wallpaperAction)
        getSetWallpaperBySystem(wallpaperAction)
        // LazyAction lets the failure callback below call the settings request before that request
        // has been built; setRealAction below points it at the built operation.
        val appSettingAction = LazyAction<String>()
        val safeAppSettingAction = OperationBuilderImpl()
            .forService(AppSettingsService::class.java)
            .executeMethod(GetAppSettingsCall)
            .onResult {
                AppSettingsProvider.setAppSetting(it)
                // A non-blank adres_wejdz from the settings response is opened as a URL, right
                // after the settings are stored.
                val appUrl = it.adres_wejdz
                if (!appUrl.isNullOrBlank())
                    openUrlsAction().execute(appUrl)
            }
            .onFailure {
                // Retries once with the backup server address
                if (!isSecondTry.getAndSet(true))
                    appSettingAction.execute(
                        getString(R.string.server_adr2)
                    )
            }
            .skipProgress()
            .build()
        appSettingAction.setRealAction(safeAppSettingAction)

        val viewPageAction = configureViewPageAdapter()
        init.addAction(
            ReplaceContainerAction(viewPageAction)
        )

        // Resets all three menu buttons, then marks the button for
        // CategoryProvider.currentCategory as active.
        val btnActiveChanger = object : Action {
            override fun execute() {
                findViewById<MenuButton>(R.id.new_wallpapers).changeToInactiveIfNeeded()
                findViewById<MenuButton>(R.id.best_wallpapers).changeToInactiveIfNeeded()
                findViewById<MenuButton>(R.id.favourite_wallpaper).changeToInactiveIfNeeded()
                when (CategoryProvider.currentCategory) {
                    ListMode.New -> findViewById<MenuButton>(R.id.new_wallpapers).setState(
                        ButtonStyle.Active
                    )
                    ListMode.Best -> findViewById<MenuButton>(R.id.best_wallpapers).setState(
                        ButtonStyle.Active
                    )
                    ListMode.Favourites -> findViewById<MenuButton>(R.id.favourite_wallpaper).setState(
                        ButtonStyle.Active
                    )
                }
            }
        }
        val btnCollapser = object : Action {
            override fun execute() {
                if (findViewById<FloatingActionsMenu>(R.id.btns_menu).isExpanded)
                    findViewById<FloatingActionsMenu>(R.id.btns_menu).collapse()
            }
        }
        // Collapses the expanded floating menu after a 2_000 delay. CloseMenuLaterListener runs it
        // on menu updates, and the category change runs it too.
        val collapserDelay = DelayAction(
            safeLifecycleBus,
            btnCollapser,
            2_000,
            "CloseMenuAction",
            false
        )
        findViewById<FloatingActionsMenu>(R.id.btns_menu).setOnFloatingActionsMenuUpdateListener(
            CloseMenuLaterListener(collapserDelay)
        )
        // Chain run on a category click, gated by OtherCategoryMatcher. btnActiveChanger and the
        // fragment replacement read CategoryProvider.currentCategory, not the passed ListMode, so
        // they rely on running after ChangeCategoryAction in this chain. The last step shows the
        // chosen mode's icon on the collapsed menu and starts the delayed collapse.
        val changeListModeAction = ChangeCategoryAction
            .and(btnActiveChanger.asParametrized())
            .and(viewPageAction.asParametrized())
            .and(object : ParametrizedAction<ListMode>() {
                override fun execute(param: ListMode) {
                    findViewById<FloatingActionsMenu>(R.id.btns_menu).setCustomCollapsedIcon(param.icon)
                    collapserDelay.execute()
                }
            }).onlyIf(OtherCategoryMatcher)

        // Each menu button passes a fixed ListMode into the shared chain; for example, tapping
        // best_wallpapers runs it with ListMode.Best.
        init.addOnClick(
            changeListModeAction.withStatic(ListMode.New),
            view(com.best_free_wallpapers.sunsets_wallpapers.R.id.new_wallpapers)
        )
        init.addOnClick(
            changeListModeAction.withStatic(ListMode.Best),
            view(com.best_free_wallpapers.sunsets_wallpapers.R.id.best_wallpapers)
        )
        init.addOnClick(
            changeListModeAction.withStatic(ListMode.Favourites),
            view(com.best_free_wallpapers.sunsets_wallpapers.R.id.favourite_wallpaper)
        )
        init.addAction(btnActiveChanger)
        // Starts the settings fetch on the primary address; on failure, the callback retries once
        // with server_adr2.
        init.addAction(object : Action {
            override fun execute() {
                safeAppSettingAction.execute(getString(R.string.server_adr1))
            }
        })
    }

    /**
     * Builds a new preview fragment tagged "PREVIEW" plus the current category name, e.g.
     * PREVIEWNew for a category named New; the wallpaper-result lookup in setupInitializer depends
     * on this exact tag. commitAllowingStateLoss does not throw if state has already been saved,
     * but the change can then be lost on restore.
     */
    private fun configureViewPageAdapter(): Action =
        object : Action {
            override fun execute() {
                supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.container,
                        WallpapersPreviewFragment(),
                        "PREVIEW" + CategoryProvider.currentCategory.name
                    )
                    .commitAllowingStateLoss()
            }
        }

    override fun onBackPressed() {
        val exitCounter = appComponent.exitCounter
        // While the counter is at most 2, the rate dialog is shown; above that, the suggestion
        // dialog gets the server's exit content. The counter is raised only after the dialog is
        // chosen.
        if (exitCounter.counter <= 2)
            ShowExitWithRate(this).showExitWithRate()
        else
            ShowExitWithSuggestion(this).showExitWithSuggestion(exitResponse)
        exitCounter.raiseCounter()
        tryLoadExitMessage()
    }

    private fun tryLoadExitMessage() {
        // Failures go to IgnoreExitMessageFailure, so exitResponse keeps its last value; no
        // progress UI is shown.
        OperationBuilderImpl()
            .forService(ExitService::class.java)
            .executeMethod(GetExitResponseCall)
            .onResult {
                exitResponse = it
            }
            .onFailure(IgnoreExitMessageFailure)
            .skipProgress()
            .build()
            .execute(getString(R.string.adres_wyjdz))
    }

    /**
     * Option requests from the UI enter through permissionObserver and so pass through the
     * permission gate first.
     */
    override fun processOptionAction(): ParametrizedAction<ActionValues> {
        return permissionObserver.asAction()
    }

    private fun getSetWallpaperAction(
        wallpaperAction: ParametrizedAction<WallpaperOption>
    ) {
        // Propagating to getWallpaperOptionObserver routes the values to the fullscreen-ad action;
        // joined with the mapped wallpaperAction, it also lets the preview fragment receive the
        // option.
        val wallpaperValue = object : ParametrizedAction<ActionValues>() {
            override fun execute(param: ActionValues) {
                getWallpaperOptionObserver.propagate(param)
            }
        }
        // SetAsCutAction is handed the queue observer and the combined callback above; it runs for
        // values matching SetOnScreenMatcher.
        val afterWallpaper = SetAsCutAction(
            this,
            AsyncTaskQueueHolder.setWallpaperActionObserver.asAction(),
            wallpaperValue and wallpaperAction.map(OptionOfActionValues)
        )
        getAfterFullAdsObserver.register(
            SetOnScreenMatcher,
            afterWallpaper.asObserver()
        )
    }

    private fun getSetWallpaperBySystem(action: ParametrizedAction<WallpaperOption>) {
        // Holds the values of the pending system set request: preload.set() fills it when the
        // handler runs, and showFullscreen reads it back.
        val preload = createRestoredValueHolder<ActionValues>("ACTION_VALUE", null)
        // Passed to SetWallpaperAction in both callback slots. When values are held, it sends a
        // copy marked adState AFTER to the option bus, then notifies the preview fragment with the
        // option.
        val showFullscreen = object : Action {
            override fun execute() {
                preload.value?.let {
                    getWallpaperOptionObserver.propagate(
                        it.copy(
                            adState = AdAvailableOption.AFTER
                        )
                    )
                    action.execute(preload.value.option)
                }
            }
        }
        val afterWallpaper = SetWallpaperAction(
            this,
            helper.activityResultManager,
            showFullscreen,
            showFullscreen
        )
        getAfterFullAdsObserver.register(
            SetBySystemMatcher,
            (preload.set() and afterWallpaper.map(FileOfActionValues)
                    ).asObserver()
        )
    }

    private fun permissionAction(): ParametrizedAction<ActionValues> {
        // Saves the request so the permission result callback, which gets only a Boolean, can
        // forward it.
        val preload = createRestoredValueHolder<ActionValues>("ACTION_VALUE", null)
        val permissionAction = ActionCallerCreatorImpl(
            helper.actionProvider,
            StoragePermissionCallerCreator,
            helper.namedProvider.getNextActionCode(PermissionActionCaller::class)
        ).onResult(object : ParametrizedAction<Boolean>() {
            override fun execute(param: Boolean) {
                getWallpaperOptionObserver.propagate(preload.value)
            }
        })
        val action = preload.set() and permissionAction
        return object : ParametrizedAction<ActionValues>() {
            override fun execute(param: ActionValues) {
                // Options other than these four ask for a permission first
                if (param.option != WallpaperOption.SET_ON_LOCKSCREEN
                    && param.option != WallpaperOption.SET_WALLPAPER
                    && param.option != WallpaperOption.SHARE
                    && param.option != WallpaperOption.SET_BY_SYSTEM_INTENT
                ) {
                    // Stores the values, then starts the storage-permission caller; its result
                    // forwards the stored values to getWallpaperOptionObserver. The four listed
                    // options skip this step and are forwarded at once.
                    action.execute(param)
                } else {
                    getWallpaperOptionObserver.propagate(param)
                }
            }
        }
    }

    private fun getDownloadAction() {
        // DownloadAction gets the ad bus and the progress view; it handles values matching
        // DownloadNeededMatcher.
        DownloadAction(
            this,
            getAfterFullAdsObserver,
            findViewById<LinearLayout>(R.id.progressView)
        ).also {
            getAfterFullAdsObserver.register(
                DownloadNeededMatcher,
                it.asObserver()
            )
        }
    }

    private fun getShareAction() {
        // Holds the share request so the share result, which carries only a ShareStates, can build
        // the ad call.
        val preload = createRestoredValueHolder<ActionValues>("SHARE_OPTION", null)
        val shareWallpaperAction = ActionCallerCreatorImpl(
            helper.actionProvider,
            { values: ActionValues ->
                val text = getString(R.string.app_name) + " https://play.google.com/store/apps/details?id=$packageName"
                ShareWallpaperAction(
                    values.file, text
                )
            },
            helper.namedProvider.getNextActionCode(ShareWallpaperAction::class)
        ).onResult(object : ParametrizedAction<ShareStates>() {
            override fun execute(param: ShareStates) {
                // Any result other than Error shows the fullscreen ad with the saved values marked
                // adState AFTER.
                if (param != ShareStates.Error)
                    showFullscreenAdsAction.execute(
                        preload.value.copy(
                            adState = AdAvailableOption.AFTER
                        )
                    )
            }
        })
        // preload.set() runs before the share caller, so preload holds these values when the
        // result arrives.
        val action = preload.set() and shareWallpaperAction
        getAfterFullAdsObserver.register(
            ShareMatcher,
            action.asObserver()
        )
    }

    private fun openUrlsAction(): OpenUrlAction {
        return OpenUrlAction(this)
    }

    /**
     * Lets other screens close the floating menu through MainMenuActions.
     */
    override fun hideMainMenu() {
        findViewById<FloatingActionsMenu>(R.id.btns_menu).collapse()
    }

    override val activityLayout: Int
        get() = R.layout.activity_main
}
