/*
 * Runs Repository as the view model uses it, on the Android SQLite driver, against a BackendStub
 * started for each test. Tests open cash points online, for training and offline; book carts;
 * cancel entries; upload and save journals and inventories; and read settings back.
 * recordContentTypes can put an HTTP forwarder between the repository and the stub to see which
 * content type each upload used. After each test the forwarder and stub stop and the backend
 * address property is cleared, so no test inherits another's address.
 */
package de.lorrevik.cashdesk

import androidx.test.core.app.ApplicationProvider
import com.sun.net.httpserver.HttpServer
import de.lorrevik.cashdesk.data.CartEntryData
import de.lorrevik.cashdesk.data.DownloadData
import de.lorrevik.cashdesk.data.JournalFileHeader
import de.lorrevik.cashdesk.data.JournalSearchData
import de.lorrevik.cashdesk.data.LoginData
import de.lorrevik.cashdesk.data.Message
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.SettingsData
import de.lorrevik.cashdesk.db.AndroidDatabaseDriverFactory
import de.lorrevik.cashdesk.stub.BackendStub
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.serialization.json.Json
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI

/** Repository as the view model calls it, on the app's SQLite database, against the backend stand-in (stubs/backend/events.json). */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    @get:Rule val tmp = TemporaryFolder()
    private lateinit var stub: BackendStub
    /**
     * Set only by recordContentTypes; it stays null when a test talks to the stub directly.
     */
    private var proxy: HttpServer? = null
    /**
     * Media types of the requests the forwarder saw, in order, without parameters.
     */
    private val contentTypes = mutableListOf<String>()
    private val repository = Repository()
    /**
     * When reading, unknown keys are skipped; when writing, null values are left out.
     */
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false }

    @Before fun start() {
        stub = BackendStub.startForApp()
        repository.setSqlDriver(AndroidDatabaseDriverFactory(ApplicationProvider.getApplicationContext()).create())
    }

    @After fun stop() {
        proxy?.stop(0)
        stub.stop()
        // The address may point at the forwarder or at a stopped stub; clearing it keeps the next
        // test off both.
        System.clearProperty(BackendStub.URL_PROPERTY)
    }

    /**
     * Logs in as desk 1; the defaults are the spring event and its code.
     */
    private suspend fun open(ident: String = "spring", code: String = "4711") =
        repository.openCashPoint(LoginData(ident, "desk 1", code))

    /**
     * Fails with a NullPointerException when no cash point is current.
     */
    private suspend fun current() = repository.getCurrent()!!.cashPoint

    /**
     * Cart entry for event 101, named after its basket and item, with the same list and sale
     * price.
     */
    private fun cart(num: Int, itemNum: Int, price: Double) =
        CartEntryData(101, num, itemNum, "item $num-$itemNum", Money(price), Money(price), Money(), null)

    /**
     * Writes the text only when one is given, so a backup file starts out absent.
     */
    private fun file(name: String, text: String? = null) =
        FilePosition(File(tmp.root, name).apply { text?.let { writeText(it) } }.path)

    /**
     * Only a CashDeskException is caught; the AssertionError for a block that succeeds passes
     * through and fails the test.
     */
    private suspend fun failure(block: suspend () -> Any?): Message =
        try { block(); throw AssertionError("no CashDeskException") } catch (e: CashDeskException) { e.userMessage }

    /** Puts a forwarder between the app and the stub that notes the content type of every request. */
    private fun recordContentTypes() {
        val target = stub.url
        // Listens on loopback; port 0 lets the system pick a free port, which is read back from
        // the address below.
        proxy = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0).apply {
            createContext("/") { ex ->
                val type = ex.requestHeaders.getFirst("Content-Type")
                // Parameters after the semicolon are dropped, so application/json; charset=utf-8
                // is recorded as application/json.
                contentTypes += type.substringBefore(';')
                // Forwards path and query to the stub; with doOutput set, HttpURLConnection sends
                // a POST carrying the copied body and content type.
                val con = URI(target + ex.requestURI).toURL().openConnection() as HttpURLConnection
                con.doOutput = true
                con.setRequestProperty("Content-Type", type)
                con.outputStream.use { it.write(ex.requestBody.readBytes()) }
                val answer = con.inputStream.readBytes()
                ex.sendResponseHeaders(con.responseCode, answer.size.toLong())
                ex.responseBody.use { it.write(answer) }
            }
            start()
        }
        // From here on, the repository reaches the stub only through the forwarder, so calls made
        // earlier, such as open, are not recorded.
        System.setProperty(BackendStub.URL_PROPERTY, "http://127.0.0.1:${proxy!!.address.port}")
    }

    @Test
    fun opensCashPointOnline() = runBlocking {
        val opened = open()
        assertEquals(listOf("spring", "Spring market", "desk 1", "4711"),
            with(opened.cashPoint) { listOf(path, eventName, cashPointName, securityCode) })
        assertEquals(6, opened.items.size)
        assertEquals("desk 2", opened.items.first { it.basketNumber == 2 && it.articleNumber == 2 }.soldIdent)
        assertEquals(opened, repository.getCurrent())
    }

    @Test
    fun opensTrainingAndOfflineWithoutNetwork() = runBlocking {
        // Training opens with any code and takes its country from LocaleHelper.
        val training = open("training", "x")
        assertEquals(listOf("training", "Training", LocaleHelper.getCountryCode()),
            with(training.cashPoint) { listOf(path, eventName, country) })
        assertEquals(3, training.items.size)

        val dead = stub.url
        // With the stub stopped and the address still pointing at it, network calls fail; the
        // offline cash point opens anyway, with 7 items.
        stub.stop()
        System.setProperty(BackendStub.URL_PROPERTY, dead)
        val offline = open("offline", "")
        assertEquals(listOf("offline", 7), listOf(offline.cashPoint.path, offline.items.size))
        assertEquals(offline, repository.getCurrent())
        // its journal upload only marks the journal as exported
        repository.bookCart(offline.cashPoint, listOf(cart(100, 1, 5.0).copy(eventId = 1)), false, null)
        val result = repository.uploadJournal(offline.cashPoint)
        // One entry of 5.00 is counted, 500 in hundredths.
        assertEquals(listOf(1, 500), listOf(result.count, result.total.internalValue))
        assertFalse(repository.hasUnsavedJournal(current()))
    }

    @Test
    fun backendErrorsBecomeMessages() = runBlocking {
        // Each pair must fail, and the message keys below are matched in the same order.
        val online = listOf("" to "4711", "bad path!" to "4711", "nowhere" to "1", "autumn" to "1", "spring" to "0000")
            .map { (ident, code) -> failure { open(ident, code) } }
        assertEquals(listOf("error_missing_parameter", "error_unknown_path", "error_event_not_found",
            "error_no_code_in_event", "error_invalid_security_code"), online.map { it.textKey.key })
        // The rejected path comes back as the message's parameter.
        assertEquals("bad path!", online[1].params.single().toString().trim())
        // a saved server answer read through loadFile
        val saved = listOf("""{"error":"Outdated version"}""", "{}", """{"error":"Server busy"}""")
            .mapIndexed { i, text -> failure { repository.loadFile(file("answer$i.json", text), "desk 1") } }
        assertEquals(listOf("error_outdated_client", "error_invalid_file_format", "rest_error"), saved.map { it.textKey.key })
        // None of the failures left a cash point current.
        assertNull(repository.getCurrent())
    }

    @Test
    fun reloadKeepsCashPointAndReplacesItems() = runBlocking {
        val opened = open()
        // Booking and uploading 1-1 records it on the stub as sold by desk 1, which the reload
        // must show.
        repository.bookCart(opened.cashPoint, listOf(cart(1, 1, 5.0)), false, null)
        repository.uploadJournal(opened.cashPoint)
        val before = current()
        val reloaded = repository.reloadCashPoint(before)
        // The reload leaves the cash point itself unchanged and only replaces the items.
        assertEquals(before, reloaded.cashPoint)
        assertEquals(6, reloaded.items.size)
        assertEquals("desk 1", reloaded.items.first { it.basketNumber == 1 && it.articleNumber == 1 }.soldIdent)
        assertEquals(reloaded, repository.getCurrent())
    }

    @Test
    fun uploadsJournalPlainAndGzipped() = runBlocking {
        val cashPoint = open().cashPoint
        // Set after open, so only the two uploads are recorded.
        recordContentTypes()
        repository.bookCart(cashPoint, listOf(cart(1, 1, 5.0), cart(1, 2, 2.5)), false, null)
        assertTrue(repository.hasUnsavedJournal(current()))
        val small = repository.uploadJournal(cashPoint)
        // Two entries, 5.00 + 2.50 = 750, both booked and both real items.
        assertEquals(listOf(2, 750, 2, 0, 2, 0, 0),
            with(small) { listOf(count, total.internalValue, countBooked, countExisting, countItems, duplicateItems, countError) })
        // 3-1 thirty times (sold once, then duplicates) and the unknown item 9-9: 33 entries in all
        repository.bookCart(cashPoint, List(30) { cart(3, 1, 1.0) } + cart(9, 9, 1.0), true, null)
        // The upload resends the whole journal: the 2 earlier entries count as existing, plus 31
        // new ones, 33 in all. The total is 750 + 30 × 1.00 + 1.00 = 3850; the 30 entries of 3-1
        // are booked for 3000, 29 of them duplicates, and 9-9 is the error.
        val big = repository.uploadJournal(cashPoint)
        assertEquals(listOf(33, 3850, 30, 3000, 2, 1, 29, 1), with(big) {
            listOf(count, total.internalValue, countBooked, sumBooked.internalValue, countExisting, countItems, duplicateItems, countError)
        })
        // The small upload went as plain JSON and the larger one gzipped.
        assertEquals(listOf("application/json", "application/gzip"), contentTypes)
        val after = current()
        // A successful upload moves the export time forward and clears the unsaved flag.
        assertTrue(after.lastJournalExport!! > cashPoint.lastJournalExport!!)
        assertFalse(repository.hasUnsavedJournal(after))
    }

    @Test
    fun uploadsInventoryPlainAndGzipped() = runBlocking {
        val opened = open()
        recordContentTypes()
        val jacket = opened.items.first { it.basketNumber == 1 && it.articleNumber == 1 }
        repository.insertInventory(opened.cashPoint, true, jacket)
        assertTrue(repository.hasUnsavedInventory(current()))
        val small = repository.uploadInventory(opened.cashPoint)
        assertEquals(listOf(1, 0), listOf(small.count, small.countError))
        repeat(31) { repository.insertInventory(opened.cashPoint, true, jacket) }
        repository.insertInventory(opened.cashPoint, true, jacket.copy(basketNumber = 9))
        // 1 + 31 + 1 = 33 checks are sent, the earlier one included, and one comes back as an
        // error.
        val big = repository.uploadInventory(opened.cashPoint)
        assertEquals(listOf(33, 1), listOf(big.count, big.countError))
        assertEquals(listOf("application/json", "application/gzip"), contentTypes)
        val after = current()
        assertTrue(after.lastInventoryExport!! > opened.cashPoint.lastInventoryExport!!)
        assertFalse(repository.hasUnsavedInventory(after))
    }

    @Test
    fun bookCartStoresJournalAndAppendsBackup() = runBlocking {
        val cashPoint = open().cashPoint
        val backup = file("spring20300316.jbak")
        // The third argument picks the payment written to the backup: true writes ec, false writes
        // cash. The backup is appended to, so it ends up holding all three lines.
        val booked = repository.bookCart(cashPoint, listOf(cart(1, 1, 5.0), cart(1, 2, 2.5)), true, backup)
        repository.bookCart(cashPoint, listOf(cart(2, 1, 12.0)), false, backup)
        // Basket 1 matches only the two entries of the first booking.
        val stored = repository.readJournalData(cashPoint, JournalSearchData(basketNumber = "1")).sortedBy { it.journalId }
        // The returned entries equal the stored ones apart from bookTime, which is taken for both
        // from the first stored entry.
        assertEquals(booked.map { it.copy(bookTime = stored[0].bookTime) }, stored)
        // Each line after its first field: desk, event, basket, item, price with two decimals,
        // payment, kind and item name.
        assertEquals(listOf("\"desk 1\",101,1,1,5.00,ec,sell,\"item 1-1\"", "\"desk 1\",101,1,2,2.50,ec,sell,\"item 1-2\"",
            "\"desk 1\",101,2,1,12.00,cash,sell,\"item 2-1\""), File(backup.path).readLines().map { it.substringAfter(',') })
    }

    @Test
    fun stornoOfJournalAndInventoryEntryOnlyOnce() = runBlocking {
        val opened = open()
        val backup = file("spring20300316.jbak")
        val sale = repository.bookCart(opened.cashPoint, listOf(cart(1, 1, 5.0)), false, backup).single()
        assertEquals(sale.bookTime.date, repository.findAlreadySold(cart(1, 1, 5.0))?.date)
        // The cancel is a new entry with the price negated, 5.00 becoming -500 hundredths; the
        // sale stays beside it, 2 entries in all.
        val cancel = repository.stornoJournalEntry(sale, backup).single()
        assertEquals(listOf<Any>(true, -500), listOf(cancel.cancel, cancel.salesPrice.internalValue))
        assertNull(repository.findAlreadySold(cart(1, 1, 5.0)))
        assertEquals(2, repository.readJournalData(opened.cashPoint, JournalSearchData()).size)
        // The cancel is appended as the second backup line.
        assertTrue(File(backup.path).readLines()[1].endsWith(",-5.00,cash,cancel,\"item 1-1\""))
        assertEquals("error_already_cancelled", failure { repository.stornoJournalEntry(sale, backup) }.textKey.key)

        val check = repository.insertInventory(opened.cashPoint, true, opened.items.first { it.basketNumber == 1 })
        assertTrue(repository.stornoInventoryEntry(check)!!.cancel)
        // The cancelled check no longer appears in readInventoryOutData(101, 1).
        assertEquals(emptyList<InventoryEntry>(), repository.readInventoryOutData(101, 1))
        assertEquals("error_already_cancelled", failure { repository.stornoInventoryEntry(check) }.textKey.key)
    }

    @Test
    fun saveJournalFileWritesJournal() = runBlocking {
        val cashPoint = open().cashPoint
        repository.bookCart(cashPoint, listOf(cart(1, 1, 5.0), cart(1, 2, 2.5)), false, null)
        val target = file("journal.ubj.json")
        repository.saveJournalFile(target, cashPoint)
        // The file starts with a header holding ident, event id, event date and the journal.
        val header = json.decodeFromString(JournalFileHeader.serializer(), File(target.path).readText())
        assertEquals(listOf<Any>("spring", 101, LocalDate(2030, 3, 16), listOf(1, 2)),
            listOf(header.ident, header.eventId, header.eventDate, header.journal.map { it.itemNum }))
        // Saving the journal to a file clears the unsaved flag, just as an upload does.
        assertFalse(repository.hasUnsavedJournal(current()))
    }

    @Test
    fun settingsAreSavedAndReadBack() = runBlocking {
        assertEquals(SettingsData(), repository.getSettings())
        // every switch turned from its default
        val changed = SettingsData(true, false, true, true, false, false, true, true, false, true, true)
        repository.saveSettings(changed)
        // All eleven switches come back unchanged after a save and a read.
        assertEquals(changed, repository.getSettings())
    }

    @Test
    fun oldCashPointIsNotResumedUnlessTraining() = runBlocking {
        val winter = open("winter2024", "1234")
        // The winter2024 cash point opens but is not returned as current.
        assertNull(repository.getCurrent())
        repository.closeCashPoint(winter.cashPoint)
        // a training event of the same age, loaded from a saved download
        val training = LorreVikApiService.getInstance().loadTestData()
        // The same training download with its event date moved to 2024-01-01, written to a file
        // and loaded from there.
        val old = training.copy(event = training.event!!.copy(date = LocalDate(2024, 1, 1)))
        repository.loadFile(file("training.json", json.encodeToString(DownloadData.serializer(), old)), "desk 1")
        // Unlike winter2024, this training event is resumed as current.
        assertEquals("training", repository.getCurrent()?.cashPoint?.path)
    }
}
