/*
 * Shows one wallpaper, picked by the id in the fragment arguments, loading it with Fresco from a
 * URL built from that id, and wires a floating menu of wallpaper actions plus a favourite toggle
 * stored through ActiveAndroid. setupInitializer registers view setups and click actions with the
 * InitializerManger and also attaches some listeners directly. Menu choices are mapped to
 * ActionValues and passed to the parent's OptionActionProvider. From onViewCreated to
 * onDestroyView the fragment observes ProgressHelper events from AsyncTaskQueueHolder, which end
 * the progress state on the home and lock screen buttons.
 */
package com.lorvotia.offlinewallpapers

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.activeandroid.query.Select
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.lorvotia.expanded_button.AppButton
import com.lorvotia.expanded_button.FloatingActionsMenu
import com.lorvotia.offlinewallpapers.statistics.StatisticManager
import com.obsavo.android.fragments.BaseInitializerFragment
import com.obsavo.android.fragments.booleanArg
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.LazyAction
import com.obsavo.operators.actions.asAction
import com.obsavo.operators.actions.map
import com.obsavo.operators.modernEventBus.EventObserver
import com.obsavo.operators.setups.Setup
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

/**
 * Argument key for the wallpaper id, which is read lazily by wallpaperId and shown in the test_id
 * view.
 */
private const val WALLPAPER = "SingleWallpaperFragment.WALLPAPER"

private const val WALLPAPER_INDEX: String = "SingleWallpaperFragment.WALLPAPER_INDEX"

class SingleWallpaperFragment : BaseInitializerFragment(), EventObserver<ProgressHelper>  {

    /**
     * Both flags are set by newInstance after the argument Bundle has been attached.
     */
    var isFirst: Boolean by booleanArg(false)
    var isLast: Boolean by booleanArg(false)
    /**
     * Handed to FrescoControllerListener through asAction(), so the listener is the one that can
     * trigger it.
     */
    private val showNoInternetAction= LazyAction<Void>()
    // "-1" when no wallpaper id was passed in the arguments
    private val wallpaperId: String by lazy {

        // The id must parse as an integer, because onEvent and the option mapping convert it with
        // toInt and parseInt, which throw NumberFormatException otherwise.
        arguments?.getString(WALLPAPER) ?: "-1"
    }


    companion object {
        /**
         * The id and the index are both stored as Strings in the argument Bundle.
         */
        fun newInstance(wallpaper: String, index: String, isFirst: Boolean, isLast: Boolean): SingleWallpaperFragment {
            val fragment = SingleWallpaperFragment()
            val bundle = Bundle()
            bundle.putString(WALLPAPER, wallpaper)
            bundle.putString(WALLPAPER_INDEX, index)
            fragment.arguments = bundle
            fragment.isFirst = isFirst
            fragment.isLast = isLast
            return fragment
        }
    }

    private val lazyShowCollapseAction = LazyAction<View>()



    /**
     * Builds a new controller and listener on each call, for example id "42" gives a URI ending in
     * items/42. It needs a created view, since requireView throws IllegalStateException otherwise.
     */
    private fun createController(): AbstractDraweeController<*, *> {
        val url = "http://offlinewallpapers/assets.pl/items/$wallpaperId"
        val controller = Fresco.newDraweeControllerBuilder()
            .setTapToRetryEnabled(true)
            .setUri(Uri.parse(url))
            .setControllerListener(FrescoControllerListener(url, this.requireView().findViewById(R.id.preloader), showNoInternetAction.asAction()))
            .setCustomDrawableFactories()
        return controller.build()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val image = this.requireView().findViewById<SimpleDraweeView>(R.id.imgWallpaper)
        image.controller = createController()
        // The retry drawable is shown after a failed load, and tapping it reloads because
        // tap-to-retry is enabled on the controller.
        image.hierarchy.setRetryImage(R.drawable.ic_retry, ScalingUtils.ScaleType.CENTER_INSIDE)
        // Paired with unregister in onDestroyView, so events only arrive while the view exists and
        // requireView in onEvent can succeed.
        AsyncTaskQueueHolder.setWallpaperActionObserver.register(this)

    }

    /**
     * Only SET_WALLPAPER and SET_ON_LOCKSCREEN events select a button. Any other option leaves ref
     * null, so nothing happens.
     */
    override fun onEvent(value: ProgressHelper?) {
        value?.apply {
            val ref = when(option){
                WallpaperOption.SET_WALLPAPER->this@SingleWallpaperFragment.requireView().findViewById<AppButton>(R.id.sumbenu_set_home_page)
                WallpaperOption.SET_ON_LOCKSCREEN->this@SingleWallpaperFragment.requireView().findViewById<AppButton>(R.id.sumbenu_set_lock_screen)
                else->null
            }
            ref?.apply {
                // Example: an event for wallpaper 7 reaching the fragment for wallpaper 12 takes
                // the else branch, which switches off that button's progress here. Progress states
                // other than Stop and Canceled change nothing.
                if(value.wallpaperId== this@SingleWallpaperFragment.wallpaperId.toInt()){
                    when(progressState){
                        ProgressHelper.ProgressState.Stop->setTmpState()
                        ProgressHelper.ProgressState.Canceled->setProgressView(false)
                        else->{}
                    }
                }else{
                    setProgressView(false)
                }
            }
        }
    }

    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        // The id is written into test_id, and the setup registered below then hides that view.
        requireView().findViewById<TextView>(R.id.test_id).apply {
            text = arguments?.getString(WALLPAPER)
        }


        init.add(Setup<SimpleDraweeView> { it?.setController(createController()) }, view(R.id.imgWallpaper))
        init.add(Setup<View> { it.visibility = View.GONE }, view(R.id.test_id))

        // Picks the on or off icon depending on whether a FavouriteWallpaper row with a matching
        // Wallpaper column exists. It runs at setup and again after every toggle.
        val setupFavouriteButton = Action {

                    if (Select().from(FavouriteWallpaper::class.java).where("Wallpaper = ?", wallpaperId).exists()) {
                       requireView().findViewById<ImageView>(R.id.btn_favourite).setImageResource(R.drawable.ulubione_on)

                    } else {
                        requireView().findViewById<ImageView>(R.id.btn_favourite).setImageResource(R.drawable.ulubione_off)

                    }

        }

        init.add(Setup<ImageView> { setupFavouriteButton.execute() }, view(R.id.btn_favourite))

        // toggles the favourite state of this wallpaper
        init.addOnClick(Action {
            // executeSingle gives null when no row matches, so null means the wallpaper is not a
            // favourite yet. The statistic call is made before the row is deleted or saved.
            val favourite = Select().from(FavouriteWallpaper::class.java).where("Wallpaper = ?", wallpaperId).executeSingle<FavouriteWallpaper>()
            if (favourite != null) {
                StatisticManager.onUnlike(wallpaperId)
                favourite.delete()
            } else {
                StatisticManager.onLike(wallpaperId)
                val newFavourite = FavouriteWallpaper()
                newFavourite.wallpaperId = wallpaperId
                newFavourite.save()
            }
            setupFavouriteButton.execute()
        }, view(R.id.btn_favourite))


        // The !! throws NullPointerException if no parent provides OptionActionProvider. Each
        // option becomes ActionValues carrying the numeric id, a null value and
        // AdAvailableOption.BEFORE.
        val wallpaperAction = getParent<OptionActionProvider>()!!.processOptionAction()
            .map { option: WallpaperOption -> ActionValues(Integer.parseInt(wallpaperId), option, null, AdAvailableOption.BEFORE) }

        requireView().findViewById<AppButton>(R.id.sumbenu_set_as).setOnClickListener {
            StatisticManager.onSetScreen(wallpaperId)
            wallpaperAction.execute(WallpaperOption.SET_BY_SYSTEM_INTENT)
        }
        requireView().findViewById<AppButton>(R.id.sumbenu_share).setOnClickListener {
            StatisticManager.onShare(wallpaperId)
            wallpaperAction.execute(WallpaperOption.SHARE)
        }
        requireView().findViewById<AppButton>(R.id.sumbenu_set_home_page).setOnClickListener {
            StatisticManager.onSetScreen(wallpaperId)
            // The progress shown here is cleared later by onEvent when the matching Stop or
            // Canceled event arrives.
            this@SingleWallpaperFragment.requireView().findViewById<AppButton>(R.id.sumbenu_set_home_page).setProgressView(true)
            wallpaperAction.execute(WallpaperOption.SET_WALLPAPER)
        }
        requireView().findViewById<AppButton>(R.id.sumbenu_set_lock_screen).setOnClickListener {
            StatisticManager.onSetLockScreen(wallpaperId)
            this@SingleWallpaperFragment.requireView().findViewById<AppButton>(R.id.sumbenu_set_lock_screen).setProgressView(true)
            wallpaperAction.execute(WallpaperOption.SET_ON_LOCKSCREEN)
        }

        // Tapping the image asks the parent to hide its main menu, and does nothing if the parent
        // does not implement MainMenuActions.
        init.addAction {requireView().findViewById<SimpleDraweeView>(R.id.imgWallpaper).setOnClickListener {
            getParent<MainMenuActions>()?.hideMainMenu() }}


        requireView().findViewById<FloatingActionsMenu>(R.id.btn_set_menu).setOnFloatingActionsMenuUpdateListener(object : FloatingActionsMenu.OnFloatingActionsMenuUpdateListener{
            override fun onMenuExpanded() {
                // Expanding the action menu hides the parent's preview, while collapsing it does
                // nothing.
                getParent<HideShowArrowInterface>()?.hidePreview()
            }

            override fun onMenuCollapsed() {

            }
        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        AsyncTaskQueueHolder.setWallpaperActionObserver.unregister(this)
    }

    /**
     * Collapses the action menu, and needs the view to exist because it calls requireView.
     */
    fun closeAction(){
        requireView().findViewById<FloatingActionsMenu>(R.id.btn_set_menu).collapseImmediately()
    }

    override val layoutResourceId: Int
        get() = R.layout.single_wallpaper_fragmen

}
