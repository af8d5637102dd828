/*
 * Declares the database entry point: a Transacter exposing five query groups, plus a companion
 * that builds instances from a driver and adapters and supplies the schema, both via KClass
 * extension functions.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import de.lorrevik.cashdesk.composeApp.newInstance
import de.lorrevik.cashdesk.composeApp.schema

interface CashDesk: Transacter {
    val cashPointQueries: CashPointQueries
    val inventoryEntryQueries: InventoryEntryQueries
    val journalEntryQueries: JournalEntryQueries
    val numberItemQueries: NumberItemQueries
    val settingQueries: SettingQueries

    companion object {
        /**
         * Lets callers write CashDesk(driver, ...) like a constructor; each adapter converts
         * custom column types for its table.
         */
        operator fun invoke(
            driver: SqlDriver,
            CashPointAdapter: CashPoint.Adapter,
            InventoryEntryAdapter: InventoryEntry.Adapter,
            JournalEntryAdapter: JournalEntry.Adapter,
            NumberItemAdapter: NumberItem.Adapter,
        ): CashDesk = CashDesk::class.newInstance(
            driver,
            CashPointAdapter,
            InventoryEntryAdapter,
            JournalEntryAdapter,
            NumberItemAdapter,
        )

        /**
         * A getter, so the schema is fetched on every access instead of being stored.
         */
        val Schema: SqlSchema<QueryResult.Value<Unit>>
            get() = CashDesk::class.schema
    }
}
