/*
 * Exercises login, cart entry, booking, removal, navigation, journal and inventory storno,
 * scanning and uploads by calling AndroidViewModel methods and then reading its state flow. Before
 * each test a fresh activity composes three text fields, the view model is initialised on a new
 * database driver, and await polls until loading is over. Asynchronous work is awaited by spinning
 * the main looper until a state condition holds, or by idle, which waits for the view model's
 * coroutines to end. Online tests run against a BackendStub; stopStub stops it and clears the URL
 * property afterwards.
 */
package de.lorrevik.cashdesk.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import cashdesk.composeapp.generated.resources.*
import de.lorrevik.cashdesk.AndroidViewModel
import de.lorrevik.cashdesk.data.*
import de.lorrevik.cashdesk.db.AndroidDatabaseDriverFactory
import de.lorrevik.cashdesk.stub.BackendStub
import kotlinx.coroutines.job
import kotlinx.serialization.json.Json
import org.jetbrains.compose.resources.StringResource
import org.junit.After
import org.junit.Assert.*
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File

/**
 * The view model on the real Repository and database, driven through its own methods. The focus
 * requesters are attached to text fields, as on the cash screen.
 */
@RunWith(RobolectricTestRunner::class)
// its own sandbox: the focused text fields of its host activity keep Compose busy for the UI tests that follow
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CashDeskViewModelTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit creates a new test instance for each test, so each test gets its own view model, with
     * the application context set before init.
     */
    private val vm = AndroidViewModel().apply { setAppContext(context) }
    private val f = Array(3) { FocusRequester() }
    /**
     * A getter, so every read sees the state value of that moment rather than a snapshot taken at
     * construction.
     */
    private val st get() = vm.state.value
    private var stub: BackendStub? = null

    @Before fun start() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
            .setContent { Column { f.forEach { BasicTextField("", {}, Modifier.focusRequester(it)) } } }
        // Running the main looper lets the composition finish, so the requesters are attached
        // before any view-model method moves focus.
        shadowOf(Looper.getMainLooper()).idle()
        vm.init(AndroidDatabaseDriverFactory(context).create())
        // init works asynchronously, and a null loading marks its end.
        await { st.loading == null }
    }

    @After fun stopStub() {
        stub?.stop()
        System.clearProperty(BackendStub.URL_PROPERTY)
    }

    /**
     * Polls for at most five seconds and fails with the current state in the message. Each round
     * runs pending main-looper work, then sleeps briefly so background threads can progress.
     */
    private fun await(cond: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!cond()) {
            assertTrue("timeout: $st", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    private fun assertMessage(key: StringResource, vararg params: Any) {
        assertEquals(key, st.message?.textKey)
        // Parameters are compared only when given, so a call with just the key ignores them.
        if (params.isNotEmpty()) assertEquals(params.toList(), st.message!!.params.toList())
    }

    private fun awaitMessage(key: StringResource, vararg params: Any) {
        await { st.message?.textKey == key }
        assertMessage(key, *params)
    }

    private fun numbers() = st.cartEntries.map { it.formatNumbers() }
    /**
     * Takes raw field text; a trailing newline acts as Enter, as the number tests show.
     */
    private fun enter(text: String) = vm.setBasketNumber(text, f)
    private fun inv(text: String) = vm.changedInventoryOutNumberText(text, f[0])

    private fun openOffline() {
        // The offline tests log in with the ident offline and need no backend.
        vm.identCode = "offline"; vm.securityCode = "x"; vm.cashRegisterName = "Desk"
        vm.onLogin()
        await { st.cash != null }
    }

    /** The stand-in's "spring" event: 1-1 Jacket 5.00, 1-2 T-shirt 2.50, 1-3 Picture book 1.00, 2-2 sold at desk 2. */
    private fun openOnline() {
        stub = BackendStub.startForApp()
        vm.identCode = "spring"; vm.securityCode = "4711"; vm.cashRegisterName = "Desk"
        vm.onLogin()
        await { st.cash != null }
    }

    /** Lets the view model's coroutines (lookups, bookings, direct uploads) finish. */
    private fun idle() = await { vm.viewModelScope.coroutineContext.job.children.none() }

    /** A file-based event with a buyer fee, colour blocks, a sold item and a second basket. */
    private fun loadFileEvent() {
        fun item(b: Int, a: Int, text: String, price: Money, sold: Money? = null) =
            ItemData(2, b, a, text, null, null, price, sold, null, null)
        // buyerFee 10 acts as a percentage of each price and buyerRound 50 as the rounding step of
        // the total, as the numbers in the fee test show.
        val event = EventData().copy(eventId = 2, path = "fair", name = "Fair", itemsPerNumber = 20,
            colorBlock = 100, buyerFee = 10, buyerRound = 50)
        val items = listOf(item(100, 1, "Shirt", Money("2.5")), item(100, 2, "Cap", Money("2.5")),
            item(100, 3, "Hat", Money(4)), item(100, 4, "Pen", Money()),
            item(100, 5, "Sold", Money(5), Money(5)), item(101, 1, "Other", Money(5)))
        val file = File(context.filesDir, "event.json")
        // The event goes to disk as serialized DownloadData, the form that loadFile reads back.
        file.writeText(Json.encodeToString(DownloadData.serializer(), DownloadData(event, items)))
        vm.cashRegisterName = "Desk"
        vm.loadFile(file.path)
        await { st.cash != null }
    }

    // the already-sold lookups of the items just added finish before the cart is booked
    private fun book(ec: Boolean = false) {
        idle()
        vm.startBookCart()
        vm.bookCart(null, ec)
        await { st.cartEntries.isEmpty() && st.loading == null }
    }

    @Test fun startShowsLoginAndOpenChecksRunInOrder() {
        assertMessage(Res.string.open_cash_point_description)
        assertEquals("", st.login!!.cashRegisterName)
        // Each missing field is reported in turn: ident first, then security code, then register
        // name.
        vm.onLogin(); assertMessage(Res.string.missing_ident)
        vm.identCode = "offline"; vm.onLogin(); assertMessage(Res.string.missing_security_code)
        vm.securityCode = "x"; vm.onLogin(); assertMessage(Res.string.missing_name)
        vm.cashRegisterName = "Desk"
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        // Capabilities without any transport type make the network check fail; adding Wi-Fi lets
        // the login through.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        vm.onLogin(); assertMessage(Res.string.error_no_internet_access)
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        openOffline()
        assertMessage(Res.string.event_overview, "Offline", vm.formatDate(st.cashPoint!!.cashPoint.eventDate), 3, 7)
        assertNull(st.login)
        assertEquals("Desk", st.cashPoint!!.cashPoint.cashPointName)
    }

    @Test fun numberInputPaths() {
        openOffline()
        assertEquals(ParseNumberData(12, 34, 'A', false, 1), vm.parseNumber("12-34A"))
        assertEquals(ParseNumberData(12, 0, null, true, 0), vm.parseNumber("12\n-34"))
        assertEquals(ParseNumberData(1, 2, null, false, 2), vm.parseNumber("1--2Z"))
        // typed basket, then the article is added once it has two digits
        enter("100"); vm.setArticleNumber("2", f); assertTrue(st.cartEntries.isEmpty())
        vm.setArticleNumber("02", f); assertEquals(listOf("100/2"), numbers())
        // "12-34" + Enter in the basket field
        enter("101-1\n"); assertMessage(Res.string.item_in_cart, 101, 1, "Test-Item 1 (C) M")
        // the price of the item just added is not taken for an unlisted article
        enter("100-4\n"); assertMessage(Res.string.missing_price)
        // A price over the maximum is refused and leaves no sales price.
        vm.setPrice("1000"); assertMessage(Res.string.invalid_price_maximum); assertNull(st.cash!!.salesPrice)
        vm.setPrice("x"); assertMessage(Res.string.invalid_price, "x")
        // A comma is accepted as the decimal separator. The unlisted article keeps a null list
        // price, and 3,40 ends up as a sales price of 3.50 per the next assertion.
        vm.setPrice("3,40"); vm.onDonePrice(f); assertEquals(null, st.cartEntries.last().price)
        assertEquals(Money.fromInternalValue(350), st.cartEntries.last().salesPrice)
        // refused input
        enter("1000"); vm.onDoneBasketNumber(f)
        // Refused input resets the cash data to its defaults.
        assertMessage(Res.string.basket_number_invalid, 1000); assertEquals(CashData(), st.cash)
        enter("100-123"); vm.onDoneBasketNumber(f)
        assertMessage(Res.string.article_number_invalid, 123); assertEquals(CashData(), st.cash)
        enter("150-1\n"); assertMessage(Res.string.basket_number_not_used, 150)
        // Article 21 lies beyond the 20 articles per basket, and the basket number stays set.
        enter("100-21\n"); assertMessage(Res.string.article_number_out_of_range, 21, 20); assertEquals(100, st.cash!!.basketNr)
        assertEquals(listOf("100/2", "101/1", "100/4"), numbers())
    }

    @Test fun addToCartChecks() {
        openOffline()
        vm.storeSettings(st.settings.copy(showCode = true))
        enter("100-1Q"); vm.onDoneBasketNumber(f)
        assertMessage(Res.string.invalid_item_check_sum, "Test-Item 1 (C) M")
        // The expected code F is kept in the cash data, while the typed Q was reported as wrong.
        assertEquals("F", st.cash!!.checkCode)
        enter("100-2P"); vm.onDoneBasketNumber(f); assertMessage(Res.string.item_in_cart)
        // a rescanned item replaces its entry and moves to the end
        enter("100-1\n"); assertEquals(listOf("100/2", "100/1"), numbers())
        book()
        enter("100-1\n")
        // The already-sold hint comes from an asynchronous lookup after 100/1 was booked, so the
        // test waits for it.
        await { st.cartEntries.firstOrNull()?.hint != null }
        assertEquals(Res.string.already_sold, st.cartEntries[0].hint!!.textKey)
        assertMessage(Res.string.already_sold, "100/1 Test-Item 1 (C) M")
    }

    @Test fun buyerFeeSpreadAndColourCode() {
        loadFileEvent()
        vm.storeSettings(st.settings.copy(showColor = true))
        listOf("100-1\n", "100-2\n", "100-3\n", "100-4\n").forEach { enter(it) }
        // fees 25, 25, 40: total 9.90 rounds to 10.00, the 10 cents go 4, 3, 3; the zero line gets none
        assertEquals(listOf(29, 28, 43, 0), st.cartEntries.map { it.buyerFee.internalValue })
        assertEquals(0x00ff00, st.cash!!.colorCode)
    }

    @Test fun bookingCashAndEc() {
        openOffline()
        enter("100-1\n"); enter("100-2\n"); idle()
        // startBookCart only opens the booking, and cancelBooking closes it again without booking
        // anything.
        vm.startBookCart(); assertTrue(st.cash!!.book); assertMessage(Res.string.book_cart)
        vm.cancelBooking(null); assertFalse(st.cash!!.book); assertMessage(Res.string.book_cart_cancelled)
        // The cart holds 10.00, so the suggestions match calcGivenSuggestions for 10: 20, 50 and
        // 100.
        vm.startBookCart(); assertEquals(listOf(20, 50, 100).map { Money(it) }, vm.suggestGiven())
        // Unparsable text is ignored: given stays at 20.00 and 10.00 comes back.
        vm.setGiven("20"); vm.setGiven("abc")
        assertEquals("20.00", st.cash!!.given); assertEquals(Money(10), st.cash!!.back)
        vm.bookCart(null, false)
        await { st.lastCustomer != null }
        assertEquals(LastCustomerData(2, Money(10), Money(10)), st.lastCustomer)
        // After a booking the dialog stays open and asks for the next customer.
        assertTrue(st.cash!!.book); assertMessage(Res.string.next_customer)
        enter("100-3\n"); book(ec = true)
        vm.loadJournalData()
        await { st.journal?.items != null }
        assertEquals(listOf(false, false, true), st.journal!!.items!!.sortedBy { it.journalId }.map { it.ec })
        // The backup file gets one line per booked item: two cash items and one ec item give three
        // lines.
        assertEquals(3, File(vm.getBackupFile().path).readLines().size)
        // a journal folder that isn't there yet is made with its parents
        val dir = File(context.cacheDir, "export/today")
        vm.saveJournalFile(dir.path)
        await { dir.listFiles()?.singleOrNull()?.readText()?.contains("\"journal\"") == true }
    }

    @Test fun removeFromCartNeedsConfirmation() {
        openOffline()
        enter("100-1\n"); enter("100-2\n")
        val entry = st.cartEntries[0]
        // Without startRemoveFromCart the removal is refused and returns false.
        assertFalse(vm.removeFromCart(entry, null))
        vm.startRemoveFromCart(entry); assertEquals(entry, st.cash!!.removeEntry)
        vm.cancelRemoveFromCart(null); assertNull(st.cash!!.removeEntry)
        vm.startRemoveFromCart(entry); assertTrue(vm.removeFromCart(entry, null))
        // Removing the entry also resets the cash data.
        assertEquals(listOf("100/2"), numbers()); assertEquals(CashData(), st.cash)
    }

    @Test fun navigationStack() {
        openOffline()
        vm.navigate(Screens.SETTINGS); vm.navigate(Screens.JOURNAL)
        assertEquals(listOf(Screens.HOME, Screens.SETTINGS, Screens.JOURNAL), st.navHost)
        // Navigating to a screen that is already on the stack drops the screens above it.
        vm.navigate(Screens.SETTINGS); assertEquals(listOf(Screens.HOME, Screens.SETTINGS), st.navHost)
        vm.setPrice("x")
        // Navigating keeps the pending message.
        vm.navigate(Screens.SETTINGS); assertMessage(Res.string.invalid_price)
        vm.loadJournalData()
        await { st.journal?.items != null }
        vm.navigateBack()
        // Going back from the journal also clears its data and the message.
        assertEquals(listOf(Screens.HOME), st.navHost); assertNull(st.journal); assertNull(st.message)
        // Going back with only the home screen left keeps it there.
        vm.navigateBack(); assertEquals(Screens.HOME, vm.currentScreen)
        vm.navigate(Screens.REVENUEOVERVIEW); vm.navigateHome()
        assertEquals(listOf(Screens.HOME), st.navHost)
    }

    @Test fun stornoOfJournalEntries() {
        openOffline()
        enter("100-1\n"); book()
        vm.loadJournalData()
        await { st.journal?.items != null }
        val entry = st.journal!!.items!!.single()
        vm.startStornoJournal(entry); assertEquals(entry, st.journal!!.cancelEntry)
        vm.cancelStornoJournal(); assertNull(st.journal!!.cancelEntry)
        vm.doStornoJournal(entry); awaitMessage(Res.string.storno_booking_done)
        val cancel = st.journal!!.items!!.single { it.cancel }
        // The storno row carries the negated price of the 5.00 sale.
        assertEquals(Money(-5), cancel.salesPrice)
        // A storno row can't be picked for cancelling.
        vm.startStornoJournal(cancel); assertNull(st.journal!!.cancelEntry)
        // Cancelling the same entry twice is refused with its basket and article.
        vm.doStornoJournal(entry); awaitMessage(Res.string.error_already_cancelled, 100, 1)
    }

    @Test fun inventoryOutFlowAndStorno() {
        loadFileEvent()
        val g = f[0]
        vm.openInventoryOut(); assertEquals(Screens.INVENTORY_OUT, vm.currentScreen)
        // Basket 999 is unknown in the file event.
        inv("999"); vm.doneInventoryOutNumberText(g); assertMessage(Res.string.basket_number_not_used, 999)
        inv("100\n")
        // Opening basket 100 lists 4 items: 100/5 is sold already, and 101/1 belongs to another
        // basket.
        await { st.inventoryOut!!.inventoryActive }; assertMessage(Res.string.inventory_out_items, 4)
        inv("101-1\n"); assertMessage(Res.string.inventory_wrong_basket, 101, 1)
        inv("100-9\n"); assertMessage(Res.string.inventory_item_not_found, 100, 9)
        inv("100-5\n"); assertMessage(Res.string.error_item_already_sold, 100, 5)
        inv("100-1\n"); awaitMessage(Res.string.inventory_checked)
        // Checking 100/1 removes it from the open list, which goes from 4 to 3, and clears the
        // input.
        assertEquals(3, st.inventoryOut!!.itemList.size); assertEquals("", vm.inventoryOutNumberText)
        vm.doneInventoryOutBasket(g); assertFalse(st.inventoryOut!!.inventoryActive)
        inv("100"); vm.doneInventoryOutNumberText(g)
        // Reopening the basket lists only the 3 items still unchecked.
        await { st.inventoryOut!!.inventoryActive }; assertMessage(Res.string.inventory_out_items, 3)
        vm.finishInventoryOut(); assertEquals(Screens.HOME, vm.currentScreen); assertNull(st.inventoryOut)
        // storno in the inventory list
        vm.navigate(Screens.INVENTORY); vm.loadInventoryData()
        await { st.inventory?.list != null }
        val entry = st.inventory!!.list!!.single()
        vm.startStornoInventory(entry); assertEquals(entry, st.inventory!!.cancelEntry)
        vm.cancelStornoInventory(); assertNull(st.inventory!!.cancelEntry)
        vm.doStornoInventory(entry); awaitMessage(Res.string.storno_booking_done)
        // The list then holds the check and its storno, and the storno counts as unsaved
        // inventory.
        assertEquals(2, st.inventory!!.list!!.size); assertTrue(st.hasUnsavedInventory)
        vm.doStornoInventory(entry); awaitMessage(Res.string.error_already_cancelled, 100, 1)
    }

    @Test fun scanningOnCashAndInventoryOutScreens() {
        openOffline()
        vm.handleScanResult("100-1")
        // Before the camera setting is on, startScan doesn't start scanning, and the earlier scan
        // result added nothing.
        vm.startScan(); assertTrue(st.cartEntries.isEmpty()); assertFalse(st.scanning)
        vm.storeSettings(st.settings.copy(enableCamera = true))
        vm.startScan(); assertTrue(st.scanning)
        vm.handleScanResult("100-1")
        assertEquals(listOf("100/1"), numbers()); assertEquals(Money(5), st.cash!!.lastPrice)
        // the scanned price is not taken as the typed price of the next item
        enter("100-4\n"); assertMessage(Res.string.missing_price)
        // Scanning an item that is already in the cart again gives no message.
        vm.clearMessage(); vm.handleScanResult("100-1"); assertNull(st.message)
        // A wrong check letter still adds the item but reports the checksum.
        vm.handleScanResult("100-2Q"); assertEquals(listOf("100/1", "100/2"), numbers())
        assertMessage(Res.string.invalid_item_check_sum, "Test-Item 2 (C) M")
        vm.handleScanResult("1-2-3"); assertMessage(Res.string.error_invalid_scan_text, "1-2-3")
        vm.handleScanResult("100-9"); assertMessage(Res.string.error_item_not_found, 100, 9)
        vm.handleScanIssue("bad"); assertMessage(Res.string.error_invalid_scan_text, "bad")
        // Failed scan texts are kept in order.
        assertEquals(listOf("1-2-3", "100-9", "bad"), st.lastScanTexts)
        // The same failing text again raises no new message.
        vm.clearMessage(); vm.handleScanIssue("bad"); assertNull(st.message)
        // inventory out: scans go to the open basket
        vm.clearCart()
        vm.openInventoryOut(); inv("100\n")
        await { st.inventoryOut!!.inventoryActive }
        vm.handleScanResult("101-1"); assertMessage(Res.string.inventory_wrong_basket, 101, 1)
        vm.handleScanResult("100-3"); awaitMessage(Res.string.inventory_checked)
        assertEquals(2, st.inventoryOut!!.itemList.size)
        // Stopping also forgets the failed scan texts.
        vm.stopScanning(); assertFalse(st.scanning); assertTrue(st.lastScanTexts.isEmpty())
    }

    @Test fun directUploadSendsAtOnceAndIsSwitchedOffAfterThreeFailures() {
        openOnline()
        vm.storeSettings(st.settings.copy(directUpload = true))
        // With direct upload on, each booking is sent right after it is made.
        enter("1-1\n"); book(); idle()
        // the journal upload finds the booking on the backend already
        vm.uploadJournal(); awaitMessage(Res.string.upload_status_empty, 1, vm.formatPrice(Money(5)), 0, 1, 0, "")
        val dead = stub!!.url
        // The URL property keeps pointing at the stopped stub, so every following upload fails.
        stub!!.stop(); System.setProperty(BackendStub.URL_PROPERTY, dead)
        repeat(3) {
            // Direct upload stays on through the earlier failures; the assertion after the loop
            // shows that the third failure switches it off.
            assertTrue(st.settings.directUpload)
            enter("1-2\n"); book(); idle()
        }
        assertEquals(3, st.directUploadErrors); assertFalse(st.settings.directUpload)
    }

    @Test fun uploadMessagesForJournalAndInventory() {
        openOnline()
        enter("1-1\n"); enter("2-2\n"); book()
        // 2-2 was sold at desk 2 before: booked, but a duplicate item
        val total = vm.formatPrice(Money(8))
        vm.uploadJournal(); awaitMessage(Res.string.upload_status, 2, total, 2, 0, 1, 1, total, 0, "")
        // Basket 1 is opened on the inventory out screen and 1-2 is checked, which gives one
        // inventory entry to upload.
        vm.openInventoryOut(); inv("1\n")
        await { st.inventoryOut!!.inventoryActive }
        inv("1-2\n"); awaitMessage(Res.string.inventory_checked)
        vm.uploadInventory(); awaitMessage(Res.string.upload_inventory_status, 1, 0, "")
        // the backend refuses (its code was changed): its error is shown
        stub!!.stop()
        val data = File(context.filesDir, "events.json")
        // The events file is read relative to the working directory. Changing the code in it makes
        // the new stub refuse the code the app sends.
        data.writeText(File("stubs/backend/events.json").readText().replaceFirst("\"4711\"", "\"0815\""))
        // The new stub's URL goes into the property so the app talks to it.
        stub = BackendStub(data).start().also { System.setProperty(BackendStub.URL_PROPERTY, it.url) }
        vm.uploadJournal(); awaitMessage(Res.string.error_invalid_security_code, "Invalid code")
        vm.uploadInventory(); awaitMessage(Res.string.error_invalid_security_code, "Invalid code")
    }
}
