package de.lorrevik.cashdesk.db

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import de.lorrevik.cashdesk.CashDesk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun columns(driver: SqlDriver, table: String): List<String> =
        driver.executeQuery(null, "PRAGMA table_info($table)", { c ->
            val names = mutableListOf<String>()
            while (c.next().value) names.add(c.getString(1)!!)
            QueryResult.Value(names)
        }, 0).value

    @Test
    fun freshSchemaHoldsEveryTable() {
        val driver = AndroidDatabaseDriverFactory(context).create()
        val db = CashDesk(driver, TestAdapters.cashPoint, TestAdapters.inventory, TestAdapters.journal, TestAdapters.numberItem)
        db.settingQueries.insert("useInventory", true, null)
        // The second insert under the same name must replace the first, so getAll yields a single
        // row holding false.
        db.settingQueries.insert("useInventory", false, "x")
        assertEquals(listOf(false), db.settingQueries.getAll().executeAsList().map { it.onoff })
        assertTrue(columns(driver, "InventoryEntry").contains("checkTime"))
    }

    @Test
    fun versionOneDatabaseIsMigrated() {
        // The file must carry the name that the driver factory opens, so the factory finds
        // existing tables instead of creating new ones.
        val file = context.getDatabasePath("cashdesk.db")
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE CashPoint (eventId INTEGER NOT NULL PRIMARY KEY, path TEXT NOT NULL, eventName TEXT NOT NULL, eventDate TEXT NOT NULL, country TEXT NOT NULL, itemsPerNumber INTEGER NOT NULL, maxPrice INTEGER NOT NULL, closed INTEGER NOT NULL, securityCode TEXT NOT NULL, cashPointName TEXT NOT NULL, lastJournalExport INTEGER)")
            execSQL("CREATE TABLE JournalEntry (journalId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, eventId INTEGER NOT NULL, num INTEGER NOT NULL, itemNum INTEGER NOT NULL, description TEXT NOT NULL, price INTEGER, salesPrice INTEGER NOT NULL, posIdent TEXT NOT NULL, bookTime INTEGER NOT NULL, ec INTEGER NOT NULL, cancel INTEGER NOT NULL, cancelId INTEGER)")
            execSQL("CREATE TABLE NumberItem (itemId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT, eventId INTEGER NOT NULL, basketNumber INTEGER NOT NULL, articleNumber INTEGER NOT NULL, text TEXT NOT NULL, size TEXT, color TEXT, price INTEGER NOT NULL)")
            execSQL("CREATE TABLE Setting (name TEXT NOT NULL PRIMARY KEY, onoff INTEGER NOT NULL, text TEXT)")
            execSQL("INSERT INTO CashPoint VALUES (7, 'fair', 'Fair', '2026-12-01', 'DE', 20, 5000, 0, 'sec', 'desk', NULL)")
            // Setting user_version to 1 makes the driver treat the file as version 1 and run the
            // upgrade when it opens it. Closing first releases the file for that driver.
            version = 1
            close()
        }
        val driver = AndroidDatabaseDriverFactory(context).create()
        val db = CashDesk(driver, TestAdapters.cashPoint, TestAdapters.inventory, TestAdapters.journal, TestAdapters.numberItem)
        val cashPoint = db.cashPointQueries.findByEventId(7).executeAsOne()
        assertEquals("Fair", cashPoint.eventName)
        // The row written before the upgrade reads buyerFee as 0, so the upgrade fills the new
        // column with zero for old rows.
        assertEquals(0, cashPoint.buyerFee)
        assertTrue(columns(driver, "JournalEntry").contains("buyerFee"))
        assertTrue(columns(driver, "NumberItem").containsAll(listOf("soldPrice", "soldTime", "soldIdent")))
        // InventoryEntry is absent from the version 1 tables, so this checks that the upgrade
        // creates it with its cancelId column.
        assertTrue(columns(driver, "InventoryEntry").contains("cancelId"))
    }
}
