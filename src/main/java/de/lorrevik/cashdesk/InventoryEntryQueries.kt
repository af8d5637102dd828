/*
 * Runs SQL against the InventoryEntry table through a SqlDriver and returns typed Kotlin results.
 * Each read comes in two forms: a generic method takes a ten-value mapper and wraps a private
 * Query subclass, and a plain overload passes a mapper that builds an InventoryEntry. The Query
 * subclass binds parameters, runs the SELECT and hands each cursor row to the mapper. Int and
 * LocalDateTime columns pass through InventoryEntryAdapter on both write and read, so the two
 * directions must agree. Every Query listens on the "InventoryEntry" table, and every write
 * notifies that table, so observed queries re-run after an insert or update.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import kotlinx.datetime.LocalDateTime

/**
 * The adapter bundle turns eventId, num, itemNum and checkTime into the Long values stored in
 * SQLite and back again; the same adapter instance serves every bind and every decode in this
 * class.
 */
public class InventoryEntryQueries(
  driver: SqlDriver,
  private val InventoryEntryAdapter: InventoryEntry.Adapter,
) : TransacterImpl(driver) {
  /**
   * Selects the outgoing entries of one event and number that are neither cancelled nor carrying a
   * cancelId, sorted by itemNum. Cursor columns 0 to 9 follow the SELECT column order. Each `!!`
   * assumes a NOT NULL column and throws NullPointerException if a row holds NULL there. cancelId
   * alone is read as nullable.
   */
  public fun <T : Any> findOutByEventIdNumberNotCancelled(
    eventId: Int,
    num: Int,
    mapper: (
      inventoryId: Long,
      eventId: Int,
      outgoing: Boolean,
      num: Int,
      itemNum: Int,
      description: String,
      posIdent: String,
      checkTime: LocalDateTime,
      cancel: Boolean,
      cancelId: Long?,
    ) -> T,
  ): Query<T> = FindOutByEventIdNumberNotCancelledQuery(eventId, num) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      InventoryEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getBoolean(2)!!,
      InventoryEntryAdapter.numAdapter.decode(cursor.getLong(3)!!),
      InventoryEntryAdapter.itemNumAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      InventoryEntryAdapter.checkTimeAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getLong(9)
    )
  }

  /**
   * Builds each row into an InventoryEntry. The lambda parameters shadow the outer eventId and
   * num, so inside the lambda they hold the row's values, not the arguments.
   */
  public fun findOutByEventIdNumberNotCancelled(eventId: Int, num: Int): Query<InventoryEntry> =
      findOutByEventIdNumberNotCancelled(eventId, num) { inventoryId, eventId, outgoing, num,
      itemNum, description, posIdent, checkTime, cancel, cancelId ->
    InventoryEntry(
      inventoryId,
      eventId,
      outgoing,
      num,
      itemNum,
      description,
      posIdent,
      checkTime,
      cancel,
      cancelId
    )
  }

  /**
   * Returns every entry of the event. The SELECT has no ORDER BY, so callers cannot depend on row
   * order.
   */
  public fun <T : Any> findByEventId(eventId: Int, mapper: (
    inventoryId: Long,
    eventId: Int,
    outgoing: Boolean,
    num: Int,
    itemNum: Int,
    description: String,
    posIdent: String,
    checkTime: LocalDateTime,
    cancel: Boolean,
    cancelId: Long?,
  ) -> T): Query<T> = FindByEventIdQuery(eventId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      InventoryEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getBoolean(2)!!,
      InventoryEntryAdapter.numAdapter.decode(cursor.getLong(3)!!),
      InventoryEntryAdapter.itemNumAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      InventoryEntryAdapter.checkTimeAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getLong(9)
    )
  }

  public fun findByEventId(eventId: Int): Query<InventoryEntry> = findByEventId(eventId) {
      inventoryId, eventId, outgoing, num, itemNum, description, posIdent, checkTime, cancel, cancelId ->
    InventoryEntry(
      inventoryId,
      eventId,
      outgoing,
      num,
      itemNum,
      description,
      posIdent,
      checkTime,
      cancel,
      cancelId
    )
  }

  /**
   * Looks up entries by inventoryId. The column order and null handling match the other readers.
   */
  public fun <T : Any> findByInventoryId(inventoryId: Long, mapper: (
    inventoryId: Long,
    eventId: Int,
    outgoing: Boolean,
    num: Int,
    itemNum: Int,
    description: String,
    posIdent: String,
    checkTime: LocalDateTime,
    cancel: Boolean,
    cancelId: Long?,
  ) -> T): Query<T> = FindByInventoryIdQuery(inventoryId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      InventoryEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getBoolean(2)!!,
      InventoryEntryAdapter.numAdapter.decode(cursor.getLong(3)!!),
      InventoryEntryAdapter.itemNumAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      InventoryEntryAdapter.checkTimeAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getLong(9)
    )
  }

  public fun findByInventoryId(inventoryId: Long): Query<InventoryEntry> =
      findByInventoryId(inventoryId) { inventoryId, eventId, outgoing, num, itemNum, description,
      posIdent, checkTime, cancel, cancelId ->
    InventoryEntry(
      inventoryId,
      eventId,
      outgoing,
      num,
      itemNum,
      description,
      posIdent,
      checkTime,
      cancel,
      cancelId
    )
  }

  /**
   * Selects the newest entry for one event, number and itemNum by checkTime, so the Query yields
   * zero or one row. Callers would read it with executeAsOneOrNull.
   */
  public fun <T : Any> findLast(
    eventId: Int,
    num: Int,
    itemNum: Int,
    mapper: (
      inventoryId: Long,
      eventId: Int,
      outgoing: Boolean,
      num: Int,
      itemNum: Int,
      description: String,
      posIdent: String,
      checkTime: LocalDateTime,
      cancel: Boolean,
      cancelId: Long?,
    ) -> T,
  ): Query<T> = FindLastQuery(eventId, num, itemNum) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      InventoryEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getBoolean(2)!!,
      InventoryEntryAdapter.numAdapter.decode(cursor.getLong(3)!!),
      InventoryEntryAdapter.itemNumAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      InventoryEntryAdapter.checkTimeAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getLong(9)
    )
  }

  public fun findLast(eventId: Int, num: Int, itemNum: Int): Query<InventoryEntry> =
      findLast(eventId, num, itemNum) { inventoryId, eventId, outgoing, num, itemNum, description,
      posIdent, checkTime, cancel, cancelId ->
    InventoryEntry(
      inventoryId,
      eventId,
      outgoing,
      num,
      itemNum,
      description,
      posIdent,
      checkTime,
      cancel,
      cancelId
    )
  }

  /**
   * Every filter except eventId is optional: null turns that filter off. For example, search(5,
   * true, null, 12, null) keeps only outgoing rows with num 12 in event 5, and ignores description
   * and itemNum.
   */
  public fun <T : Any> search(
    eventId: Int,
    outgoing: Boolean?,
    text: String?,
    basketNumber: Int?,
    articleNumber: Int?,
    mapper: (
      inventoryId: Long,
      eventId: Int,
      outgoing: Boolean,
      num: Int,
      itemNum: Int,
      description: String,
      posIdent: String,
      checkTime: LocalDateTime,
      cancel: Boolean,
      cancelId: Long?,
    ) -> T,
  ): Query<T> = SearchQuery(eventId, outgoing, text, basketNumber, articleNumber) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      InventoryEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      cursor.getBoolean(2)!!,
      InventoryEntryAdapter.numAdapter.decode(cursor.getLong(3)!!),
      InventoryEntryAdapter.itemNumAdapter.decode(cursor.getLong(4)!!),
      cursor.getString(5)!!,
      cursor.getString(6)!!,
      InventoryEntryAdapter.checkTimeAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getLong(9)
    )
  }

  /**
   * This overload returns the same filtered rows as InventoryEntry objects, newest first.
   */
  public fun search(
    eventId: Int,
    outgoing: Boolean?,
    text: String?,
    basketNumber: Int?,
    articleNumber: Int?,
  ): Query<InventoryEntry> = search(eventId, outgoing, text, basketNumber, articleNumber) {
      inventoryId, eventId, outgoing, num, itemNum, description, posIdent, checkTime, cancel, cancelId ->
    InventoryEntry(
      inventoryId,
      eventId,
      outgoing,
      num,
      itemNum,
      description,
      posIdent,
      checkTime,
      cancel,
      cancelId
    )
  }

  /**
   * Returns the row count, not a boolean. Callers test for a value greater than zero.
   */
  public fun hasEntries(eventId: Int): Query<Long> = HasEntriesQuery(eventId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts the event's rows whose encoded checkTime is strictly greater than the given one. An
   * entry exactly at checkTime is not counted.
   */
  public fun hasEntriesAfter(eventId: Int, checkTime: LocalDateTime): Query<Long> =
      HasEntriesAfterQuery(eventId, checkTime) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * SQLite's last_insert_rowid() is kept per connection. The value only refers to this class's
   * insert when it runs on the same connection right after that insert, for example inside one
   * transaction block.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(569842231, driver,
      "InventoryEntry.sq", "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Writes all ten columns, including a caller-chosen inventoryId. It returns the driver's count
   * of affected rows, not the new row id.
   */
  public fun insertObject(entry: InventoryEntry): QueryResult<Long> =
      driver.execute(2141911975,
      """
      |INSERT INTO InventoryEntry (inventoryId, eventId, outgoing, num, itemNum, description, posIdent, checkTime, cancel, cancelId)
      |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), parameters = 10) {
    // Binds are zero-based and must follow the column list above. Moving one column without moving
    // its bind stores values in the wrong columns.
    bindLong(0, entry.inventoryId)
    bindLong(1, InventoryEntryAdapter.eventIdAdapter.encode(entry.eventId))
    bindBoolean(2, entry.outgoing)
    bindLong(3, InventoryEntryAdapter.numAdapter.encode(entry.num))
    bindLong(4, InventoryEntryAdapter.itemNumAdapter.encode(entry.itemNum))
    bindString(5, entry.description)
    bindString(6, entry.posIdent)
    bindLong(7, InventoryEntryAdapter.checkTimeAdapter.encode(entry.checkTime))
    bindBoolean(8, entry.cancel)
    // If cancelId is null, this binds SQL NULL.
    bindLong(9, entry.cancelId)
  }.also {
    // Passes the statement's identifier and emits the table name, so every Query listening on
    // "InventoryEntry" is told to re-run.
    notifyQueries(2141911975) { emit ->
      emit("InventoryEntry")
    }
  }

  /**
   * Leaves inventoryId and cancelId out of the column list, so both take whatever the table gives
   * them by default. Read lastInsertRowId afterwards to learn the new id.
   */
  public fun insert(
    eventId: Int,
    outgoing: Boolean,
    num: Int,
    itemNum: Int,
    description: String,
    posIdent: String,
    checkTime: LocalDateTime,
    cancel: Boolean,
  ): QueryResult<Long> =
      driver.execute(2109620808,
      """
      |INSERT INTO InventoryEntry (eventId, outgoing, num, itemNum, description, posIdent, checkTime, cancel)
      |VALUES (?, ?, ?, ?, ?, ?, ?, ?)
      """.trimMargin(), parameters = 8) {
    // The eight binds, indices 0 to 7, match the eight columns and placeholders one for one.
    bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
    bindBoolean(1, outgoing)
    bindLong(2, InventoryEntryAdapter.numAdapter.encode(num))
    bindLong(3, InventoryEntryAdapter.itemNumAdapter.encode(itemNum))
    bindString(4, description)
    bindString(5, posIdent)
    bindLong(6, InventoryEntryAdapter.checkTimeAdapter.encode(checkTime))
    bindBoolean(7, cancel)
  }.also {
    notifyQueries(2109620808) { emit ->
      emit("InventoryEntry")
    }
  }

  /**
   * Sets or clears cancelId on one row; passing null writes NULL. The result is the number of rows
   * changed, which is 0 when no row has that inventoryId.
   */
  public fun setCancelId(cancelID: Long?, inventoryId: Long): QueryResult<Long> =
      driver.execute(-24510072, """
  |UPDATE InventoryEntry
  |SET cancelId=?
  |WHERE inventoryId=?
  """.trimMargin(), parameters = 2) {
    // The first placeholder is the SET value and the second is the WHERE key. Swapping them would
    // update the wrong row.
    bindLong(0, cancelID)
    bindLong(1, inventoryId)
  }.also {
    notifyQueries(-24510072) { emit ->
      emit("InventoryEntry")
    }
  }

  /**
   * Holds its arguments so that execute can bind them again on every run, including re-runs
   * triggered by table notifications.
   */
  private inner class FindOutByEventIdNumberNotCancelledQuery<out T : Any>(
    public val eventId: Int,
    public val num: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers with the driver under the table name, the same name the write methods emit.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    /**
     * The numeric identifier marks this fixed SQL text to the driver as one statement. The
     * trailing 2 is the placeholder count.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1626741311,
        """
    |SELECT InventoryEntry.inventoryId, InventoryEntry.eventId, InventoryEntry.outgoing, InventoryEntry.num, InventoryEntry.itemNum, InventoryEntry.description, InventoryEntry.posIdent, InventoryEntry.checkTime, InventoryEntry.cancel, InventoryEntry.cancelId FROM InventoryEntry WHERE eventId=? AND outgoing=1 AND num=? AND cancel=0 AND cancelId IS NULL ORDER BY itemNum
    """.trimMargin(), mapper, 2) {
      // eventId and num go through the same adapters used on insert, so the comparison runs on
      // matching encoded values.
      bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
      bindLong(1, InventoryEntryAdapter.numAdapter.encode(num))
    }

    override fun toString(): String = "InventoryEntry.sq:findOutByEventIdNumberNotCancelled"
  }

  /**
   * Takes one eventId and re-reads all of that event's rows on each execute.
   */
  private inner class FindByEventIdQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-228342570,
        """
    |SELECT InventoryEntry.inventoryId, InventoryEntry.eventId, InventoryEntry.outgoing, InventoryEntry.num, InventoryEntry.itemNum, InventoryEntry.description, InventoryEntry.posIdent, InventoryEntry.checkTime, InventoryEntry.cancel, InventoryEntry.cancelId FROM InventoryEntry WHERE eventId=?
    """.trimMargin(), mapper, 1) {
      bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
    }

    override fun toString(): String = "InventoryEntry.sq:findByEventId"
  }

  /**
   * inventoryId is a Long in Kotlin and is bound directly, with no adapter.
   */
  private inner class FindByInventoryIdQuery<out T : Any>(
    public val inventoryId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-832759144,
        """
    |SELECT InventoryEntry.inventoryId, InventoryEntry.eventId, InventoryEntry.outgoing, InventoryEntry.num, InventoryEntry.itemNum, InventoryEntry.description, InventoryEntry.posIdent, InventoryEntry.checkTime, InventoryEntry.cancel, InventoryEntry.cancelId FROM InventoryEntry WHERE inventoryId=?
    """.trimMargin(), mapper, 1) {
      bindLong(0, inventoryId)
    }

    override fun toString(): String = "InventoryEntry.sq:findByInventoryId"
  }

  /**
   * Keeps the three keys that findLast binds on every execution.
   */
  private inner class FindLastQuery<out T : Any>(
    public val eventId: Int,
    public val num: Int,
    public val itemNum: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    /**
     * Ordering and LIMIT 1 work on the Long from checkTimeAdapter, so "last" means latest in time
     * only if that encoding keeps time order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1100197954,
        """
    |SELECT InventoryEntry.inventoryId, InventoryEntry.eventId, InventoryEntry.outgoing, InventoryEntry.num, InventoryEntry.itemNum, InventoryEntry.description, InventoryEntry.posIdent, InventoryEntry.checkTime, InventoryEntry.cancel, InventoryEntry.cancelId FROM InventoryEntry
    |WHERE eventId=? AND num=? AND itemNum=?
    |ORDER BY checkTime DESC LIMIT 1
    """.trimMargin(), mapper, 3) {
      bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
      bindLong(1, InventoryEntryAdapter.numAdapter.encode(num))
      bindLong(2, InventoryEntryAdapter.itemNumAdapter.encode(itemNum))
    }

    override fun toString(): String = "InventoryEntry.sq:findLast"
  }

  /**
   * Keeps the nullable filters because execute builds different SQL text depending on which
   * filters are null.
   */
  private inner class SearchQuery<out T : Any>(
    public val eventId: Int,
    public val outgoing: Boolean?,
    public val text: String?,
    public val basketNumber: Int?,
    public val articleNumber: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    /**
     * The identifier is null because the SQL text changes with the filters, so no single cached
     * statement fits. Each optional filter uses the form "? IS NULL OR column op ?" and binds the
     * same value twice. With a null value the first test is true and the filter drops out. The
     * operator becomes " IS " in that case, so the comparison against NULL stays valid SQL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT InventoryEntry.inventoryId, InventoryEntry.eventId, InventoryEntry.outgoing, InventoryEntry.num, InventoryEntry.itemNum, InventoryEntry.description, InventoryEntry.posIdent, InventoryEntry.checkTime, InventoryEntry.cancel, InventoryEntry.cancelId FROM InventoryEntry WHERE eventId=?
    | AND (? IS NULL OR outgoing${if (outgoing ==
        null) " IS " else "="}?)
    | AND (? IS NULL OR description LIKE ?)
    | AND (? IS NULL OR num${if (basketNumber ==
        null) " IS " else "="}?)
    | AND (? IS NULL OR itemNum${if (articleNumber !=
        null) "=" else " IS "}?)
    |ORDER BY checkTime DESC LIMIT 10000
    """.trimMargin(), mapper, 9) {
      // Encodes the two optional numbers once and binds each result twice. A null argument stays
      // null and so disables its filter.
      val basketNumberValue = basketNumber?.let { InventoryEntryAdapter.numAdapter.encode(it) }
      val articleNumberValue = articleNumber?.let { InventoryEntryAdapter.itemNumAdapter.encode(it) }
      bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
      // Indices 1 and 2 are the outgoing pair, 3 and 4 the text pair, 5 and 6 num, and 7 and 8
      // itemNum. Together with eventId that makes the nine parameters declared above.
      bindBoolean(1, outgoing)
      bindBoolean(2, outgoing)
      // The text goes to LIKE unchanged, so callers must add any `%` or `_` wildcards themselves.
      // Without them "abc" matches only a description equal to "abc", and SQLite's default LIKE
      // ignores ASCII letter case.
      bindString(3, text)
      bindString(4, text)
      bindLong(5, basketNumberValue)
      bindLong(6, basketNumberValue)
      bindLong(7, articleNumberValue)
      bindLong(8, articleNumberValue)
    }

    override fun toString(): String = "InventoryEntry.sq:search"
  }

  /**
   * Re-counts on each execute. The count changes whenever a write notifies "InventoryEntry".
   */
  private inner class HasEntriesQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    /**
     * count(*) always returns exactly one row, and that row is 0 when the event has no entries, so
     * the mapper's `!!` never meets NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-174364507,
        """SELECT count(*) FROM InventoryEntry WHERE eventId=?""", mapper, 1) {
      bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
    }

    override fun toString(): String = "InventoryEntry.sq:hasEntries"
  }

  /**
   * Keeps the event and the cutoff time that every re-run binds again.
   */
  private inner class HasEntriesAfterQuery<out T : Any>(
    public val eventId: Int,
    public val checkTime: LocalDateTime,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("InventoryEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("InventoryEntry", listener = listener)
    }

    /**
     * The strict ">" compares encoded checkTime values, in the same way findLast sorts by them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-392606665,
        """SELECT count(*) FROM InventoryEntry WHERE eventId=? AND checkTime>?""", mapper, 2) {
      bindLong(0, InventoryEntryAdapter.eventIdAdapter.encode(eventId))
      // The cutoff must go through checkTimeAdapter, the encoder used on insert, or the comparison
      // would mix two encodings.
      bindLong(1, InventoryEntryAdapter.checkTimeAdapter.encode(checkTime))
    }

    /**
     * The label combines the source file and the query name, and it is what appears when the Query
     * is printed.
     */
    override fun toString(): String = "InventoryEntry.sq:hasEntriesAfter"
  }
}
