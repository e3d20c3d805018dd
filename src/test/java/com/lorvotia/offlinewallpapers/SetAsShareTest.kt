/*
 * Tests the set-as, share and download actions started from a wallpaper page, following the
 * ActionValues sent through getWallpaperOptionObserver. An action first goes out at BEFORE with no
 * file. Once the external step returns, the same wallpaper and option go on at AFTER with the
 * written file, and only that AFTER step is counted by the ad check seen in the logger. Every
 * written file and content URI must carry exactly the expected bytes: CategoryProvider's header
 * followed by the asset for wallpaper 1.
 */
package com.lorvotia.offlinewallpapers

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CONTACTS
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity.RESULT_CANCELED
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.net.Uri
import android.widget.ImageView
import com.lorvotia.expanded_button.AppButton
import com.obsavo.android.actions.ActionCallerCreatorImpl
import com.obsavo.android.helpers.permission.PermissionActionCaller
import com.obsavo.operators.actions.ParametrizedAction
import com.obsavo.wallpaper_support.actions.ActionValues
import com.obsavo.wallpaper_support.helpers.AdAvailableOption.AFTER
import com.obsavo.wallpaper_support.helpers.AdAvailableOption.BEFORE
import com.obsavo.wallpaper_support.helpers.WallpaperOption
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SetAsShareTest {
    /**
     * A getter, so each use reads the application of the running test.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Wallpaper 1 as written to disk: the header bytes followed by the asset bytes.
     */
    private val jpeg get() = CategoryProvider.baseFileHeader + app.assets.open("items/1.base").readBytes()

    /**
     * Captures every value propagated after registration, in order; earlier values are not seen.
     */
    private fun MainActivity.record() = mutableListOf<ActionValues?>().also { seen ->
        getWallpaperOptionObserver.register { seen.add(it) }
    }

    private fun MainActivity.click(id: Int) {
        page().requireView().findViewById<AppButton>(id).findViewById<ImageView>(R.id.imageView).performClick()
        idle()
    }

    /** How many times the ad check saw [option] at AFTER (WPLogger's "Akcja: <option> 2"). */
    private fun afterChecks(option: WallpaperOption) =
        getAppComponent().logger.loggedEvents.lines().count { it.endsWith("Akcja: $option 2 nie można pokazać") }

    /**
     * Reads through the content resolver, so the check proves the handed-out URI can be opened and
     * serves the file.
     */
    private fun read(uri: Uri) = app.contentResolver.openInputStream(uri)!!.use { it.readBytes() }

    @Test
    fun setAsOffersTheSetAsFileToTheAttachChooser() {
        val activity = startMain()
        val seen = activity.record()
        activity.click(R.id.sumbenu_set_as)
        val started = shadowOf(activity).nextStartedActivityForResult
        val attach = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, started.intent.action)
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.action)
        assertEquals("image/jpeg", attach.type)
        assertEquals("com.best_free_wallpapers.sunsets_wallpapers.provider", attach.data!!.authority)
        // Only the read grant is set, with no other flags.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, attach.flags)
        val file = getAppComponent().fileManager.getSetAsFile("1")
        assertArrayEquals(jpeg, file.readBytes())
        assertArrayEquals(jpeg, read(attach.data!!))
        assertEquals(listOf(ActionValues(1, WallpaperOption.SET_BY_SYSTEM_INTENT, null, BEFORE)), seen)

        // A success and a cancellation each produce an AFTER value with the file, so the result
        // code makes no difference here.
        shadowOf(activity).receiveResult(started.intent, RESULT_OK, null)
        shadowOf(activity).receiveResult(started.intent, RESULT_CANCELED, null)
        val after = ActionValues(1, WallpaperOption.SET_BY_SYSTEM_INTENT, file, AFTER)
        assertEquals(listOf(seen[0], after, after), seen)
    }

    @Test
    fun shareSendsTheShareFileWithTheStoreLink() {
        val activity = startMain()
        activity.click(R.id.sumbenu_share)
        val started = shadowOf(activity).nextStartedActivityForResult
        val send = started.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("image/jpeg", send.type)
        assertEquals("Offline Wallpapers https://play.google.com/store/apps/details?id=com.best_free_wallpapers.sunsets_wallpapers",
            send.getStringExtra(Intent.EXTRA_TEXT))
        assertArrayEquals(jpeg, getAppComponent().fileManager.getShareFile("1").readBytes())
        assertArrayEquals(jpeg, read(send.getParcelableExtra(Intent.EXTRA_STREAM)!!))
        // There is no AFTER check until the chooser returns; the cancel below brings the first
        // one.
        assertEquals(0, afterChecks(WallpaperOption.SHARE))

        shadowOf(activity).receiveResult(started.intent, RESULT_CANCELED, null)
        assertEquals(1, afterChecks(WallpaperOption.SHARE))
    }

    @Test
    fun withNoActivityToAnswerSetAsGoesOnAndShareStops() {
        val activity = startMain()
        val seen = activity.record()
        // With activity checks on and no resolver registered, neither chooser can start.
        shadowOf(app).checkActivities(true)
        activity.click(R.id.sumbenu_set_as)
        activity.click(R.id.sumbenu_share)
        assertNull(shadowOf(activity).nextStartedActivity)
        // Set-as still moves on to AFTER after the failed start, while share stops before its
        // AFTER check.
        assertEquals(AFTER, seen[1]!!.adState)
        assertEquals(1, afterChecks(WallpaperOption.SET_BY_SYSTEM_INTENT))
        assertEquals(0, afterChecks(WallpaperOption.SHARE))
        shadowOf(app).checkActivities(false)
    }

    @Test
    fun downloadAsksForTheStoragePermissionAndGoesOnAfterRecreation() {
        CategoryProvider.changeCurrentCategory(ListMode.New)
        // Built through a controller so the activity can be recreated while the permission request
        // is pending.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val values = ActionValues(1, WallpaperOption.DOWNLOAD, null, BEFORE)
        controller.get().processOptionAction().execute(values)
        val request = shadowOf(controller.get()).lastRequestedPermission
        assertArrayEquals(arrayOf(WRITE_EXTERNAL_STORAGE), request.requestedPermissions)

        // Recreation replaces the instance. The recorder is attached to the new one, and the
        // permission answer goes to it with the request code the old instance used.
        controller.recreate()
        idle()
        val seen = controller.get().record()
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PERMISSION_GRANTED))
        idle()
        // The new instance carries on with the same BEFORE values and writes the downloaded file.
        assertEquals(listOf(values), seen)
        assertArrayEquals(jpeg, getAppComponent().fileManager.getDownloadedWallpaperFile("1").readBytes())
    }

    @Test
    fun actionCallersRunTheirDefaultResolverAndAnswerUnderTheirCode() {
        val activity = startMain()
        val answers = mutableListOf<Pair<Int, Boolean>>()
        // Each caller resolves one permission and reports the result to answers under its own
        // code.
        fun ask(code: Int, permission: String) = ActionCallerCreatorImpl(activity.helper.actionProvider,
            { _: Unit -> PermissionActionCaller(listOf(permission)) }, code)
            .onResult(object : ParametrizedAction<Boolean>() {
                override fun execute(param: Boolean) { answers.add(code to param) }
            })
        // CAMERA is already granted, so code 900 answers true without a request. READ_CONTACTS is
        // not, so code 901 asks and receives the denial.
        shadowOf(app).grantPermissions(CAMERA)
        ask(900, CAMERA).execute(Unit)
        ask(901, READ_CONTACTS).execute(Unit)
        assertEquals(901, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(901, arrayOf(READ_CONTACTS), intArrayOf(PERMISSION_DENIED))
        assertEquals(listOf(900 to true, 901 to false), answers)
    }
}
