/*
 * Shows the wallpapers of the current category as pages in a ViewPager. It also provides previous
 * and next buttons, a horizontal preview strip that a button shows or hides, and an arrow-up hint.
 * setupInitializer registers fillers, click handlers and steps with the InitializerManger. The
 * wallpaper ids come from resource int arrays or from the favourites table, chosen by
 * CategoryProvider.currentCategory. updateArrows works out arrow and index visibility from the
 * pager's current item and its adapter count. The preview toggle is reached through the
 * showOrHidePreview field, whose real action is only attached during setup.
 */
package com.lorvotia.offlinewallpapers

import android.animation.Animator
import android.animation.AnimatorSet
import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper
import androidx.viewpager.widget.ViewPager
import com.activeandroid.query.Select
import com.lorvotia.offlinewallpapers.ads.AdsCounter
import com.lorvotia.offlinewallpapers.app_settings.AppSettingsProvider
import com.obsavo.android.adapters.SingleViewRecyclerAdapter
import com.obsavo.android.fragments.BaseInitializerFragment
import com.obsavo.android.hide
import com.obsavo.android.logic.impl.ListAdapter
import com.obsavo.android.logic.initializers.InitializerManger
import com.obsavo.android.show
import com.obsavo.operators.actions.Action
import com.obsavo.operators.actions.LazyAction
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.operators.values.ValueProvider
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption
import com.obsavo.wallpaper_support.helpers.WallpaperOption

class WallpapersPreviewFragment : BaseInitializerFragment(), HideShowArrowInterface {


    override val layoutResourceId get() = R.layout.wallpapers_preview_fragment

    /**
     * Lazy wrapper around the preview toggle; the real action is set in setupInitializer, and
     * hidePreview and hideArrows execute through it.
     */
    internal val showOrHidePreview = LazyAction<Boolean>()

    private var clickCounter = 0


    override fun setupInitializer(init: InitializerManger, savedInstanceState: Bundle?) {
        init.apply {
            // The adapter starts empty so the pager can be attached at once; the filler registered
            // below supplies the real fragment list.
            val wallpaperFragments = ListAdapter<SingleWallpaperFragment>()
            wallpaperFragments.fillValue(emptyList())
            requireView().findViewById<ViewPager>(R.id.pager).adapter =
                FragmentStateViewPageAdapter(childFragmentManager, wallpaperFragments)
            addFillers(wallpaperFragments, object : ValueProvider<List<SingleWallpaperFragment>> {
                // Only in Favourites mode is the no-favourites message toggled: it is shown for an
                // empty list and hidden otherwise; other modes leave it as it is.
                override fun getValue() = getWallpaperElements().also {
                    if (CategoryProvider.currentCategory == ListMode.Favourites) {
                        if (it.isEmpty()) {
                            requireView().findViewById<LinearLayout>(R.id.no_favorite_message).show()
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.no_favorite_message).hide()
                        }
                    }
                }
            })
            requireView().findViewById<ViewPager>(R.id.pager).addOnPageChangeListener(
                WallpaperPageChangeListener(
                    this@WallpapersPreviewFragment,
                    wallpaperFragments
                )
            )
            // Pulses the button, then moves the pager back one page; updateArrows makes this
            // button invisible on the first page.
            requireView().findViewById<ImageButton>(R.id.btn_previous).setOnClickListener {
                view -> run {
                    animateArrow(view)
                    changeCurrentPage().execute(-1)
                }
            }
            requireView().findViewById<ImageButton>(R.id.btn_next).setOnClickListener {
                view -> run {
                    animateArrow(view)
                    changeCurrentPage().execute(1)

                }
            }
            // Sets the initial arrow state once the initializer runs this step.
            add { updateArrows() }

            // Reads the pager on each call, so the filler creator sees the page current at bind
            // time, not at setup time.
            val currentItemProvider = {requireView().findViewById<ViewPager>(R.id.pager).currentItem}
            val snapHelper: SnapHelper = LinearSnapHelper()
            // The same snapHelper instance goes to both the scroll action and PreviewListSetup.
            val scrollAction = ScrollPreviewAction(this@WallpapersPreviewFragment, snapHelper)
            val showOrHidePreviewAction = showOrHidePreviewView(scrollAction)
            showOrHidePreview.setRealAction(showOrHidePreviewAction)
            val fillerCreator = PreviewItemFillerCreator(currentItemProvider)

            val adapter = SingleViewRecyclerAdapter(R.layout.sample_wallpaper_item, fillerCreator)

            add(PreviewListSetup(this@WallpapersPreviewFragment, adapter, snapHelper, showOrHidePreviewAction), view(R.id.wallpaperPreview))

            // Preview items are (position, wallpaper id) pairs, e.g. ids [a, b] become (0, a), (1,
            // b), so positions match pager pages.
            add {
                val wallpapers = getWallpapersList()
                adapter.addItems(wallpapers.mapIndexed { index, i -> Pair(index, i) })
            }

            addOnClick(Action {
                val view = requireView().findViewById<ImageView>(R.id.btn_preview)
                animateArrow(view)
                // Passes true (show) when the strip is INVISIBLE or GONE, and false (hide) when it
                // is VISIBLE.
                showOrHidePreviewAction.execute(requireView().findViewById<RecyclerView>(R.id.wallpaperPreview).visibility != View.VISIBLE)
            },
                view(R.id.btn_preview)
                )
            add{
                getView()?.setOnTouchListener(
                ConsumeTouchListener()
            )
            }
            add(ArrowUpHintInitializer(this@WallpapersPreviewFragment))
        }
    }


    // Restarts the animator set the given number of times, then calls onDone.
    internal fun repeat(animatorSet: AnimatorSet, times: Int, onDone: (Animator) -> Unit) {
        // Counter is local to this call, so the set runs times + 1 times in all; e.g. times = 2
        // gives start, restart, restart, then onDone. If the fragment is not visible when a run
        // ends, the cycle stops and onDone is never called; each call adds another listener to the
        // set.
        var counter = 0

        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                if (!isVisible) {
                    return
                }
                if (counter < times) {
                    counter++
                    animatorSet.start()
                } else {
                    onDone(animation)
                }
            }

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
    }


    private fun animateArrow(view: View) {
        // Scales the view to 1.5× over 100 ms, then back to 1× over 100 ms.
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(100).withEndAction{
            view.animate().scaleX(1f).scaleY(1f).setDuration(100)
        }
    }

    /**
     * Each fragment gets its id as text, a label "position/size" and first/last flags; e.g. size
     * 3, index 2 gives "3/3", first false, last true.
     */
    private fun getWallpaperElements() = getWallpapersList().let {
        val size = it.size
        it.mapIndexed { index, c -> Pair(index, c) }
            .map {
                SingleWallpaperFragment.newInstance(it.second.toString(),
                    "${it.first + 1}/$size",
                    it.first == 0,
                    it.first == size-1)
            }
    }

    private fun getWallpapersList() = when (CategoryProvider.currentCategory) {
        ListMode.New -> resources.getIntArray(R.array.new_wallpapers).toList()
        ListMode.Best -> resources.getIntArray(R.array.best_wallpapers).toList()
        // Favourites without an id are dropped by mapNotNull.
        ListMode.Favourites -> Select().from(FavouriteWallpaper::class.java).execute<FavouriteWallpaper>()
            .mapNotNull { it.wallpaperId?.toInt() }
    }


    fun notifyOperationFinished(wallpaperOption: WallpaperOption?) {
    }


    /**
     * Runs func and swallows any Exception; Errors still propagate.
     */
    internal fun tryCatchFunc(func: () -> Unit) {
        try {
            func()
        } catch (ex: Exception) {
        }
    }


    internal fun tryShowFullscreenAd() {
        AppSettingsProvider.currentAppSettings?.let {
            // The non-zero check guards the modulo; e.g. with ads_full_ilosc 3, counter values 0,
            // 3 and 6 trigger the ad request. Nothing happens if settings are absent or the
            // activity is not a MainActivity.
            if (it.ads_full_ilosc != 0 && AdsCounter.counter.get() % it.ads_full_ilosc == 0) {
                (activity as? MainActivity)?.getWallpaperOptionObserver?.propagate(
                    ActionValues(
                        0,
                        WallpaperOption.JUST_SHOW_WALLPAPER,
                        null,
                        AdAvailableOption.BEFORE
                    )
                )
            }
        }
    }

    internal fun hideCategoriesIfNeeded() {
    }

    /**
     * page is 1-based and null is ignored. The check passes only when page > 0 and count > 0; a
     * page above count still goes through, e.g. page 10 with count 5 calls setCurrentItem(9).
     */
    fun changePage(page: Int?) {
        page ?: return
        val pager = requireView().findViewById<ViewPager>(R.id.pager)
        val count = (pager.adapter as? FragmentStateViewPageAdapter)?.count ?: 0
        if (page.coerceAtMost(count) > 0) {
            requireView().findViewById<ViewPager>(R.id.pager).setCurrentItem(page - 1, false)
        }
    }


    /**
     * A new action is built on each click; value must be non-null because of the !! below, and the
     * pager scrolls smoothly before the arrows are refreshed.
     */
    private fun changeCurrentPage(): ParametrizedAction<Int> = object : ParametrizedAction<Int>() {
        override fun execute(value: Int?) {
            val pager = requireView().findViewById<ViewPager>(R.id.pager)
            pager.setCurrentItem(pager.currentItem + value!!,
                true)
            updateArrows()

        }

    }

    internal fun updateArrows() {
        val pager = requireView().findViewById<ViewPager>(R.id.pager)
        // With no adapter, size falls back to 1, so lastIndex is 0 and both arrows become
        // invisible.
        val size = (pager.adapter as? FragmentStateViewPageAdapter)?.count ?: 1
        val lastIndex = size - 1
        val currentItem = requireView().findViewById<ViewPager>(R.id.pager).currentItem
        // E.g. with 3 pages: at item 0 previous is hidden and next is shown; at item 2 next is
        // hidden.
        if (currentItem < 1) {
            requireView().findViewById<ImageButton>(R.id.btn_previous).visibility = View.INVISIBLE
        } else {
            requireView().findViewById<ImageButton>(R.id.btn_previous).show()
        }
        if (currentItem < lastIndex) {
            requireView().findViewById<ImageButton>(R.id.btn_next).show()
        } else {
            requireView().findViewById<ImageButton>(R.id.btn_next).visibility = View.INVISIBLE
        }
        // Hides the index for zero or one page but never shows it again; showArrows does that.
        if (lastIndex <= 0) {
            requireView().findViewById<LinearLayout>(R.id.indexContainer).visibility = View.GONE
        }
    }

    override fun showArrows() {
        updateArrows()
        // Forces the index visible after updateArrows, even where updateArrows just set it GONE
        // for a single page.
        requireView().findViewById<LinearLayout>(R.id.indexContainer).visibility = View.VISIBLE
    }

    override fun hidePreview() {
        showOrHidePreview.execute(false)
    }

    override fun hideArrows() {
        requireView().findViewById<ImageButton>(R.id.btn_previous).visibility = View.INVISIBLE
        requireView().findViewById<ImageButton>(R.id.btn_next).visibility = View.INVISIBLE
        requireView().findViewById<LinearLayout>(R.id.indexContainer).visibility = View.GONE
        // Hiding the arrows also hides the preview strip.
        showOrHidePreview.execute(false)
    }

    fun showOrHidePreviewView(scrollAction: ParametrizedAction<Int>): ParametrizedAction<Boolean> {
        // Returns a new ShowOrHidePreviewAction bound to this fragment on each call.
        return ShowOrHidePreviewAction(this@WallpapersPreviewFragment, scrollAction)
    }
}
