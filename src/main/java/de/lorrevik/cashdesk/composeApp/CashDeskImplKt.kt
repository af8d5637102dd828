@file:JvmName("CashDeskImplKt")

package de.lorrevik.cashdesk.composeApp

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import de.lorrevik.cashdesk.CashDesk
import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.NumberItem
import kotlin.reflect.KClass

/**
 * Creates the database wrapper from a driver and the column adapters for each table. Setting is
 * the only table that needs no adapter.
 */
public fun KClass<CashDesk>.newInstance(
  driver: SqlDriver,
  cashPointAdapter: CashPoint.Adapter,
  inventoryEntryAdapter: InventoryEntry.Adapter,
  journalEntryAdapter: JournalEntry.Adapter,
  numberItemAdapter: NumberItem.Adapter,
): CashDesk = CashDeskImpl(driver, cashPointAdapter, inventoryEntryAdapter, journalEntryAdapter,
    numberItemAdapter)

/**
 * Gives callers the schema to create or migrate the database before newInstance is used.
 */
public val KClass<CashDesk>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = CashDeskImpl.Schema
