/*
 * Runs MainActivity under Robolectric through MainActivityDriver: the login screen in English and
 * German, the event overview, reloading and closing, and the joins to Android. Scanning is
 * simulated by handing decoded codes straight to the scanner view's callback. Permission requests
 * and started activities are read from Robolectric shadows, and the back key goes through the
 * activity's OnBackPressedDispatcher.
 */
package de.lorrevik.cashdesk

import android.Manifest
import android.content.Intent
import android.hardware.Camera
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import cashdesk.composeapp.generated.resources.*
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.BarcodeView
import com.journeyapps.barcodescanner.CompoundBarcodeView
import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.todayIn
import org.jetbrains.compose.resources.StringResource
import org.jetbrains.compose.resources.getString
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCamera
import java.io.File

/** The start, the texts in both languages, and the joins to Android: scanning, permission, sharing, manual, back key. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest : MainActivityDriver() {
    /**
     * Shadow of the application, used to grant permissions before the activity asks for them.
     */
    private val app get() = shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>())
    /**
     * Runs the node's click action directly, without a touch gesture.
     */
    private fun press(res: StringResource) = rule.onNodeWithText(text(res)).performSemanticsAction(SemanticsActions.OnClick)
    /**
     * A switch in the settings, found by its label.
     */
    private fun setting(res: StringResource) = rule.onNode(isToggleable() and hasText(text(res)))

    @Test
    fun loginScreenInEnglish() {
        // the settings and the open cash point load in the background first
        waitFor(text(Res.string.open_cash_point_description))
        for (key in listOf(Res.string.open_cash_point_description, Res.string.ident_code, Res.string.security_code,
            Res.string.cash_register_name, Res.string.open_cashpoint_online)) {
            rule.onNodeWithText(text(key)).assertExists()
        }
        assertEquals("Please open a cash point first", text(Res.string.open_cash_point_description))
        // The device name set by AppHost.prepareDevice appears on the login screen.
        rule.onNodeWithText("Desk 1").assertExists()
    }

    @Test
    @Config(qualifiers = "de")
    fun loginScreenInGerman() {
        // The de qualifier switches the resources to German; matching by substring allows the
        // labels to carry further text.
        waitFor("Bitte zuerst Kasse eröffnen.", substring = true)
        rule.onNodeWithText("Bitte zuerst Kasse eröffnen.", substring = true).assertExists()
        rule.onNodeWithText("Kasse online öffnen", substring = true).assertExists()
        rule.onNodeWithText("Sicherheitscode", substring = true).assertExists()
    }

    @Test
    fun eventOverviewShowsItsArguments() {
        openOffline()
        // The expected overview holds today's date as LocaleHelper formats it, plus the offline
        // event's counts of 3 baskets and 7 items.
        val today = LocaleHelper.formatDate(kotlin.time.Clock.System.todayIn(kotlinx.datetime.TimeZone.currentSystemDefault()))
        waitFor("Event Offline on $today: 3 baskets, 7 items", substring = true)
    }

    @Test
    fun reloadAndCloseCashPoint() {
        openOffline()
        // Typed input that the reload must clear; this is checked once the overview is back.
        field(Res.string.basket_number).performTextInput("100")
        menu(Res.string.reload_cashpoint)
        waitFor("Event Offline on", substring = true)
        // The editable text must be empty, while the label still matches as text.
        field(Res.string.basket_number).assertTextEquals(text(Res.string.basket_number), "")
        menu(Res.string.close_cash_point)
        // Closing returns to the login form and removes the sales screen.
        waitFor(text(Res.string.open_cashpoint_online))
        rule.onNodeWithText(text(Res.string.add_to_cart)).assertDoesNotExist()
    }

    /**
     * Searches the window's view tree depth-first for the CompoundBarcodeView, waiting until the
     * scan screen has added it, and returns its inner BarcodeView.
     */
    private fun barcodeView(): BarcodeView {
        fun find(v: View): CompoundBarcodeView? = v as? CompoundBarcodeView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view: CompoundBarcodeView? = null
        rule.waitUntil { view = find(rule.activity.window.decorView); view != null }
        return view!!.barcodeView
    }

    /** The camera is a device: the scanner view's decode callback gets what a camera would have decoded. */
    private fun scan(text: String, format: BarcodeFormat) {
        // The callback field is private, so it is read by reflection.
        val callback = BarcodeView::class.java.getDeclaredField("callback").apply { isAccessible = true }
        val view = barcodeView()
        // The result is delivered on the UI thread, as a decoder result would be; the Result has
        // no raw bytes and no points.
        rule.runOnUiThread {
            (callback.get(view) as BarcodeCallback).barcodeResult(BarcodeResult(Result(text, null, null, format), null))
        }
        // Lets Compose process the result before the caller checks the screen.
        rule.waitForIdle()
    }

    @Test
    fun scanningAddsItemsAndRefusesOtherCodes() {
        // Camera permission is granted and one camera registered, so the scanner can open.
        app.grantPermissions(Manifest.permission.CAMERA)
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo())
        openOffline()
        menu(Res.string.settings)
        setting(Res.string.enable_scan).performClick()
        setting(Res.string.enable_scan).assertIsOn()
        // The back key leaves the settings and returns to the sales screen.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.onNodeWithContentDescription(text(Res.string.scan_barcode)).performClick()
        // The CODE_128 text 100-2 is accepted and listed as 100/2.
        scan("100-2", BarcodeFormat.CODE_128)
        waitFor("100/2")
        // An EAN-13 code is refused with a message that names it.
        scan("4006381333931", BarcodeFormat.EAN_13)
        waitFor(text(Res.string.error_invalid_scan_text, "4006381333931"))
        // Kept before stopping, so its camera can be checked after the scan screen is gone.
        val view = barcodeView()
        press(Res.string.stop_scanning)
        rule.waitUntil { rule.onAllNodesWithText(text(Res.string.stop_scanning)).fetchSemanticsNodes().isEmpty() }
        // leaving the scan screen closes the camera
        rule.runOnUiThread { assertNull(view.cameraInstance) }
    }

    @Test
    fun cameraPermissionAskedAndDenied() {
        menu(Res.string.settings)
        setting(Res.string.enable_scan).performClick()
        // With no permission granted, enabling the switch makes the activity request CAMERA alone.
        val request = shadowOf(rule.activity as ComponentActivity).lastRequestedPermission
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions.single())
        // -1 is PackageManager.PERMISSION_DENIED, so the switch must stay off.
        rule.activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1))
        rule.waitForIdle()
        setting(Res.string.enable_scan).assertIsOff()
    }

    @Test
    fun journalFileIsSavedAndShared() {
        openOffline()
        menu(Res.string.settings)
        // The switch may lie below the visible part of the settings, hence the scroll.
        setting(Res.string.use_journal_file).performScrollTo().performClick()
        setting(Res.string.use_journal_file).assertIsOn()
        rule.activity.onBackPressedDispatcher.onBackPressed()
        add("100-1")
        waitFor("100/1")
        // Opens booking for the cart and pays in cash; the test then waits for the
        // previous-customer text.
        press(Res.string.book_cart)
        scrollClick(Res.string.book_cash)
        waitFor(text(Res.string.prev_customer))
        scrollClick(Res.string.book_cash)
        // Saving the journal starts a share chooser.
        menu(Res.string.save_journal)
        var chooser: Intent? = null
        // The chooser may start after a delay, so the started activity is polled for up to 10
        // seconds.
        rule.waitUntil(10_000) { chooser = shadowOf(rule.activity).nextStartedActivity; chooser != null }
        assertEquals(Intent.ACTION_CHOOSER, chooser!!.action)
        @Suppress("DEPRECATION") val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        @Suppress("DEPRECATION") val uri = send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!
        // The stream URI carries the app's file provider authority; its last segment names the
        // file in the cache directory.
        assertEquals("de.lorrevik.cashdesk.provider", uri.authority)
        val file = File(rule.activity.cacheDir, uri.lastPathSegment!!)
        // The shared file is JSON holding a journal key.
        assertTrue(file.readText().contains("\"journal\""))
    }

    @Test
    fun manualOpensItsUrlAndBackKeyNavigates() {
        menu(Res.string.manual)
        // Opening the manual starts a view intent for a PDF address.
        val view = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertTrue(view.dataString!!.endsWith(".pdf"))
        menu(Res.string.settings)
        setting(Res.string.use_journal_file).assertExists()
        // The back key must close the settings, so the journal-file switch is gone.
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertEquals(0, rule.onAllNodesWithText(text(Res.string.use_journal_file)).fetchSemanticsNodes().size)
    }
}
