/*
 * Sets up the SQLDelight database for the cash desk. The `newInstance` extension builds
 * `CashDeskImpl` over a driver and column adapters, and the `schema` extension exposes its
 * `Schema` object. `CashDeskImpl` gets transaction handling from `TransacterImpl` and creates one
 * query object per table, all sharing the same driver. `Schema` either builds the version 3 layout
 * directly on an empty database or upgrades an older one through `migrate`. `migrate` interleaves
 * caller callbacks with the version-gated steps in `migrateInternal`, so `create` and those steps
 * must end with identical tables.
 */
package de.lorrevik.cashdesk.composeApp

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import de.lorrevik.cashdesk.CashDesk
import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.CashPointQueries
import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.InventoryEntryQueries
import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.JournalEntryQueries
import de.lorrevik.cashdesk.NumberItem
import de.lorrevik.cashdesk.NumberItemQueries
import de.lorrevik.cashdesk.SettingQueries
import kotlin.reflect.KClass

/**
 * Callers build the database as `CashDesk::class.newInstance(...)`; each adapter is handed
 * unchanged to the query objects that map its table's columns.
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
 * Returns the single `Schema` object, typed as `SqlSchema` so a driver can run `create` or
 * `migrate` with it.
 */
public val KClass<CashDesk>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = CashDeskImpl.Schema

internal class CashDeskImpl(
  driver: SqlDriver,
  cashPointAdapter: CashPoint.Adapter,
  inventoryEntryAdapter: InventoryEntry.Adapter,
  journalEntryAdapter: JournalEntry.Adapter,
  numberItemAdapter: NumberItem.Adapter,
) : TransacterImpl(driver), CashDesk {
  /**
   * Takes the `JournalEntry` adapter as well as its own, so its queries can map columns of both
   * tables.
   */
  override val cashPointQueries: CashPointQueries = CashPointQueries(driver, cashPointAdapter,
      journalEntryAdapter)

  override val inventoryEntryQueries: InventoryEntryQueries = InventoryEntryQueries(driver,
      inventoryEntryAdapter)

  override val journalEntryQueries: JournalEntryQueries = JournalEntryQueries(driver,
      journalEntryAdapter)

  override val numberItemQueries: NumberItemQueries = NumberItemQueries(driver, numberItemAdapter)

  /**
   * `Setting` has no adapter, so its queries work with the driver's plain column types only.
   */
  override val settingQueries: SettingQueries = SettingQueries(driver)

  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // A database already at this version needs no migration. Raising the number requires a new
    // step in `migrateInternal` plus the matching change in `create`.
    public override val version: Long
      get() = 3

    // Builds the full current layout in one pass without going through `migrateInternal`. Its
    // columns must therefore equal what the steps from version 1 produce. Child tables reference
    // `CashPoint` with `ON DELETE CASCADE`, which in SQLite only acts while foreign key
    // enforcement is switched on.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      driver.execute(null, """
          |CREATE TABLE CashPoint (
          |    eventId INTEGER NOT NULL PRIMARY KEY,
          |    inventoryOnly INTEGER NOT NULL,
          |    path TEXT NOT NULL,
          |    eventName TEXT NOT NULL,
          |    eventDate TEXT NOT NULL,
          |    country TEXT NOT NULL,
          |    itemsPerNumber INTEGER NOT NULL,
          |    maxPrice INTEGER NOT NULL,
          |    closed INTEGER NOT NULL,
          |    securityCode TEXT NOT NULL,
          |    cashPointName TEXT NOT NULL,
          |    lastJournalExport INTEGER,
          |    lastInventoryExport INTEGER,
          |    colorBlock INTEGER NOT NULL,
          |    colorSchema INTEGER NOT NULL,
          |    col1name TEXT,
          |    col2show INTEGER NOT NULL,
          |    col2name TEXT,
          |    col3show INTEGER NOT NULL,
          |    col3name TEXT,
          |    buyerFee INTEGER NOT NULL,
          |    buyerRound INTEGER NOT NULL,
          |    loadTimestamp INTEGER
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE InventoryEntry (
          |    inventoryId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    eventId INTEGER NOT NULL,
          |    outgoing INTEGER NOT NULL,
          |    num INTEGER NOT NULL,
          |    itemNum INTEGER NOT NULL,
          |    description TEXT NOT NULL,
          |    posIdent TEXT NOT NULL,
          |    checkTime INTEGER NOT NULL,
          |    cancel INTEGER NOT NULL,
          |    cancelId INTEGER,
          |    FOREIGN KEY (eventId) REFERENCES CashPoint(eventId) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE JournalEntry (
          |    journalId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    eventId INTEGER NOT NULL,
          |    num INTEGER NOT NULL,
          |    itemNum INTEGER NOT NULL,
          |    description TEXT NOT NULL,
          |    price INTEGER,
          |    salesPrice INTEGER NOT NULL,
          |    buyerFee INTEGER NOT NULL,
          |    posIdent TEXT NOT NULL,
          |    bookTime INTEGER NOT NULL,
          |    ec INTEGER NOT NULL,
          |    cancel INTEGER NOT NULL,
          |    cancelId INTEGER,
          |    FOREIGN KEY (eventId) REFERENCES CashPoint(eventId) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE NumberItem (
          |    itemId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
          |    eventId INTEGER NOT NULL,
          |    basketNumber INTEGER NOT NULL,
          |    articleNumber INTEGER NOT NULL,
          |    text TEXT NOT NULL,
          |    size TEXT,
          |    color TEXT,
          |    price INTEGER NOT NULL,
          |    soldPrice INTEGER,
          |    soldTime INTEGER,
          |    soldIdent TEXT,
          |    FOREIGN KEY (eventId) REFERENCES CashPoint(eventId) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Keyed by name, so each setting name holds at most one row.
      driver.execute(null, """
          |CREATE TABLE Setting (
          |    name TEXT NOT NULL PRIMARY KEY,
          |    onoff INTEGER NOT NULL,
          |    text TEXT
          |)
          """.trimMargin(), 0)
      // Every index starts with `eventId`, so lookups by event followed by time or number can use
      // them.
      driver.execute(null,
          "CREATE INDEX inventory_entry_check_time ON InventoryEntry(eventId,checkTime)", 0)
      driver.execute(null,
          "CREATE INDEX inventory_entry_num_out ON InventoryEntry(eventId,outgoing,num)", 0)
      driver.execute(null,
          "CREATE INDEX journal_entry_book_time ON JournalEntry(eventId,bookTime)", 0)
      driver.execute(null, "CREATE INDEX journal_entry_num ON JournalEntry(eventId,num)", 0)
      driver.execute(null, "CREATE INDEX journal_entry_item_num ON JournalEntry(eventId,itemNum)", 0)
      return QueryResult.Unit
    }

    // Runs each step whose boundary lies inside the requested range. The first block runs when
    // `oldVersion` is at most 1 and `newVersion` above 1. Example: old 1, new 3 runs both blocks;
    // old 2, new 3 runs only the second; old 3, new 3 runs none.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // `NOT NULL` columns added to a table that may hold rows need a `DEFAULT`, which existing
      // rows receive; nullable columns are simply null there.
      if (oldVersion <= 1L && newVersion > 1L) {
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN colorBlock INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN colorSchema INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE CashPoint ADD COLUMN col1name TEXT", 0)
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN col2show INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE CashPoint ADD COLUMN col2name TEXT", 0)
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN col3show INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE CashPoint ADD COLUMN col3name TEXT", 0)
      }

      if (oldVersion <= 2L && newVersion > 2L) {
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN buyerFee INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN buyerRound INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE CashPoint ADD COLUMN loadTimestamp INTEGER", 0)
        driver.execute(null,
            "ALTER TABLE CashPoint ADD COLUMN inventoryOnly INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE CashPoint ADD COLUMN lastInventoryExport INTEGER", 0)
        driver.execute(null,
            "ALTER TABLE JournalEntry ADD COLUMN buyerFee INTEGER NOT NULL DEFAULT 0", 0)
        driver.execute(null, "ALTER TABLE NumberItem ADD COLUMN soldPrice INTEGER", 0)
        driver.execute(null, "ALTER TABLE NumberItem ADD COLUMN soldTime INTEGER", 0)
        driver.execute(null, "ALTER TABLE NumberItem ADD COLUMN soldIdent TEXT", 0)
        // Databases below version 3 have no `InventoryEntry` table, so this step creates it with
        // the same definition and indexes as `create`.
        driver.execute(null, """
            |CREATE TABLE InventoryEntry (
            |    inventoryId INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT,
            |    eventId INTEGER NOT NULL,
            |    outgoing INTEGER NOT NULL,
            |    num INTEGER NOT NULL,
            |    itemNum INTEGER NOT NULL,
            |    description TEXT NOT NULL,
            |    posIdent TEXT NOT NULL,
            |    checkTime INTEGER NOT NULL,
            |    cancel INTEGER NOT NULL,
            |    cancelId INTEGER,
            |    FOREIGN KEY (eventId) REFERENCES CashPoint(eventId) ON DELETE CASCADE
            |)
            """.trimMargin(), 0)
        driver.execute(null,
            "CREATE INDEX inventory_entry_check_time ON InventoryEntry(eventId,checkTime)", 0)
        driver.execute(null,
            "CREATE INDEX inventory_entry_num_out ON InventoryEntry(eventId,outgoing,num)", 0)
      }

      return QueryResult.Unit
    }

    // Splits the upgrade at each callback so that a callback sees the schema exactly as it is
    // after its version. Example: old 1, new 3, one callback with `afterVersion` 1. The callback
    // passes the filter, `migrateInternal(1, 2)` runs the first block, the callback runs,
    // `lastVersion` becomes 2, and the final check runs `migrateInternal(2, 3)`.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      var lastVersion = oldVersion
      // `filter` finishes before `forEach` starts, so the range uses `oldVersion`; callbacks
      // outside `oldVersion..<newVersion` are dropped. Sorting makes callbacks run in ascending
      // version order whatever order they were passed in.
      callbacks.filter { it.afterVersion in (lastVersion..<newVersion) }.sortedBy { it.afterVersion
          }.forEach { callback ->
        migrateInternal(driver, lastVersion, callback.afterVersion + 1)
        callback.block(driver)
        // The next step starts where this callback's version ends, so no block runs twice.
        lastVersion = callback.afterVersion + 1
      }
      // Finishes the steps after the last callback, or all of them when no callback applies.
      if (lastVersion < newVersion) {
        migrateInternal(driver, lastVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}
