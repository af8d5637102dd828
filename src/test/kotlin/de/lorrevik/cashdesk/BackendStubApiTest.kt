/*
 * Drives LorreVikApiService against a BackendStub that each test starts and stops. It checks event
 * downloads, training data, error texts, and the counts and sums of journal and inventory uploads.
 * Uploads change the stub's state, so a later loadData in the same test shows the sales they
 * booked.
 */
package de.lorrevik.cashdesk

import de.lorrevik.cashdesk.data.InventoryEntryData
import de.lorrevik.cashdesk.data.JournalEntryData
import de.lorrevik.cashdesk.data.Money
import de.lorrevik.cashdesk.data.UploadData
import de.lorrevik.cashdesk.data.UploadInventoryData
import de.lorrevik.cashdesk.stub.BackendStub
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test

/** The app's LorreVikApiService against the backend stand-in of stubs/backend (data: events.json). */
class BackendStubApiTest {
    private lateinit var stub: BackendStub
    private val api = LorreVikApiService.getInstance()
    private val date = LocalDate(2030, 3, 16)
    private val time = LocalDateTime(2030, 3, 16, 10, 30)

    @Before
    fun start() {
        stub = BackendStub.startForApp()
    }

    @After
    fun stop() = stub.stop()

    /**
     * Journal entry for event 101 at the fixed time. A cancel carries the negated price as its
     * sales price, so 2.5 becomes -2.5.
     */
    private fun sale(id: Long, num: Int, itemNum: Int, price: Double, cancel: Boolean = false) =
        JournalEntryData(id, 101, num, itemNum, "item", Money(price), Money(if (cancel) -price else price), Money(),
            "desk 1", time, false, cancel, null)

    /**
     * With download true, the result also carries the event, as checked below.
     */
    private suspend fun upload(journal: List<JournalEntryData>, download: Boolean = false) =
        api.uploadJournal(UploadData(4, "spring", "4711", 101, date, journal, download))

    @Test
    fun downloadsEventsTrainingAndErrors() = runBlocking {
        val data = api.loadData("spring", "4711")
        assertEquals("Spring market", data.event!!.name)
        assertEquals(6, data.items!!.size)
        assertEquals("desk 2", data.items!!.first { it.basketNumber == 2 && it.articleNumber == 2 }.soldIdent)
        assertNull(data.error)
        assertEquals("Invalid code", api.loadData("spring", "0000").error)
        assertEquals("training", api.loadTestData().event!!.path)
    }

    @Test
    fun journalUploadsAreCountedAndRecordSales() = runBlocking {
        // 1-1 is sold, 2-2 was sold already (data file), 9-99 is no item
        val first = listOf(sale(1, 1, 1, 5.0), sale(2, 2, 2, 3.0), sale(3, 9, 99, 1.0))
        val small = upload(first)
        // 1-1 and 2-2 are booked; 2-2 counts as a duplicate and 9-99 as the error.
        assertEquals(listOf(3, 2, 0, 1, 1, 1), with(small) { listOf(count, countBooked, countExisting, countItems, duplicateItems, countError) })
        // Amounts are in hundredths: the total is 5.00 + 3.00 + 1.00 = 900, and booked is 5.00 +
        // 3.00 = 800.
        assertEquals(listOf(900, 800), listOf(small.total.internalValue, small.sumBooked.internalValue))

        // 31 alternating sales and cancels of 1-2 (ending sold) and the cancel of 1-1: 35 entries, sent as gzip
        val more = (4L..34L).map { sale(it, 1, 2, 2.5, cancel = it % 2 == 1L) } + sale(35, 1, 1, 5.0, cancel = true)
        val big = upload(first + more, download = true)
        // Ids 1 and 2 were uploaded before and now count as existing, 9-99 is again the error, and
        // the other 32 entries are booked.
        assertEquals(listOf(35, 32, 2, 32, 0, 1), with(big) { listOf(count, countBooked, countExisting, countItems, duplicateItems, countError) })
        // The total is 9.00 + (16 sales - 15 cancels) × 2.50 - 5.00 = 6.50. Booked is 2.50 - 5.00
        // = -2.50.
        assertEquals(listOf(650, -250), listOf(big.total.internalValue, big.sumBooked.internalValue))
        assertEquals(101, big.event!!.eventId)

        val items = api.loadData("spring", "4711").items!!
        val sold = items.first { it.basketNumber == 1 && it.articleNumber == 2 }
        // 1-2 ended on a sale, so the stub reports its price, time and desk. The cancel of 1-1
        // left it unsold.
        assertEquals(listOf<Any?>(250, time, "desk 1"), listOf(sold.soldPrice!!.internalValue, sold.soldTime, sold.soldIdent))
        assertNull(items.first { it.basketNumber == 1 && it.articleNumber == 1 }.soldTime)
    }

    @Test
    fun inventoryUploadIsCounted() = runBlocking {
        val checks = listOf(InventoryEntryData(1, 101, true, 1, 3, "desk 1", time, false),
            InventoryEntryData(2, 101, true, 7, 7, "desk 1", time, false))
        val result = api.uploadInventory(UploadInventoryData(4, "spring", "4711", 101, date, checks))
        // Both checks are counted, and one of them comes back as an error.
        assertEquals(listOf(2, 1), listOf(result.count, result.countError))
        // A wrong security code returns the error text instead of counts.
        assertEquals("Invalid code", api.uploadInventory(UploadInventoryData(4, "spring", "x", 101, date, checks)).error)
    }
}
