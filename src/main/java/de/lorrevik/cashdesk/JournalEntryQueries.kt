/*
 * Reads and writes journal rows in the JournalEntry table through an SqlDriver, converting column
 * values with the adapters held in JournalEntry.Adapter. Each read method wraps a private Query
 * subclass whose execute binds the stored parameters and runs the SQL, and a mapper turns each
 * cursor row into a caller-chosen type or a JournalEntry. Write methods run the statement first
 * and then call notifyQueries with the table name "JournalEntry". Every query registers its
 * listeners under that same name, so live queries re-run after any insert or cancel update.
 * Statement identifiers are passed both to the driver and to notifyQueries so the driver can reuse
 * prepared statements.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.ExecutableQuery
import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import de.lorrevik.cashdesk.data.Money
import kotlinx.datetime.LocalDateTime

/**
 * Extends TransacterImpl so callers can group these statements in a transaction. The adapter must
 * supply an encoder and decoder for every non-primitive column used below; journalId and cancelId
 * pass through as raw Long values.
 */
public class JournalEntryQueries(
  driver: SqlDriver,
  private val JournalEntryAdapter: JournalEntry.Adapter,
) : TransacterImpl(driver) {
  /**
   * The cursor columns are read by position 0 to 12, in the same order as the SELECT list in
   * FindByEventIdQuery. Non-null columns are unwrapped with !!, so a NULL in the database throws.
   * price and cancelId stay nullable, and price is decoded only when present.
   */
  public fun <T : Any> findByEventId(eventId: Int, mapper: (
    journalId: Long,
    eventId: Int,
    num: Int,
    itemNum: Int,
    description: String,
    price: Money?,
    salesPrice: Money,
    buyerFee: Money,
    posIdent: String,
    bookTime: LocalDateTime,
    ec: Boolean,
    cancel: Boolean,
    cancelId: Long?,
  ) -> T): Query<T> = FindByEventIdQuery(eventId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      JournalEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      JournalEntryAdapter.numAdapter.decode(cursor.getLong(2)!!),
      JournalEntryAdapter.itemNumAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getLong(5)?.let { JournalEntryAdapter.priceAdapter.decode(it) },
      JournalEntryAdapter.salesPriceAdapter.decode(cursor.getLong(6)!!),
      JournalEntryAdapter.buyerFeeAdapter.decode(cursor.getLong(7)!!),
      cursor.getString(8)!!,
      JournalEntryAdapter.bookTimeAdapter.decode(cursor.getLong(9)!!),
      cursor.getBoolean(10)!!,
      cursor.getBoolean(11)!!,
      cursor.getLong(12)
    )
  }

  /**
   * Builds a JournalEntry directly from the mapped columns. The trailing underscore on eventId_
   * avoids shadowing the method parameter.
   */
  public fun findByEventId(eventId: Int): Query<JournalEntry> = findByEventId(eventId) { journalId, eventId_, num, itemNum, description, price, salesPrice, buyerFee, posIdent, bookTime, ec, cancel, cancelId ->
    JournalEntry(
      journalId,
      eventId_,
      num,
      itemNum,
      description,
      price,
      salesPrice,
      buyerFee,
      posIdent,
      bookTime,
      ec,
      cancel,
      cancelId
    )
  }

  /**
   * Same positional column mapping as findByEventId. The query filters on journalId, so it yields
   * at most one row when journalId is the table's key.
   */
  public fun <T : Any> findByJournalId(journalId: Long, mapper: (
    journalId: Long,
    eventId: Int,
    num: Int,
    itemNum: Int,
    description: String,
    price: Money?,
    salesPrice: Money,
    buyerFee: Money,
    posIdent: String,
    bookTime: LocalDateTime,
    ec: Boolean,
    cancel: Boolean,
    cancelId: Long?,
  ) -> T): Query<T> = FindByJournalIdQuery(journalId) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      JournalEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      JournalEntryAdapter.numAdapter.decode(cursor.getLong(2)!!),
      JournalEntryAdapter.itemNumAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getLong(5)?.let { JournalEntryAdapter.priceAdapter.decode(it) },
      JournalEntryAdapter.salesPriceAdapter.decode(cursor.getLong(6)!!),
      JournalEntryAdapter.buyerFeeAdapter.decode(cursor.getLong(7)!!),
      cursor.getString(8)!!,
      JournalEntryAdapter.bookTimeAdapter.decode(cursor.getLong(9)!!),
      cursor.getBoolean(10)!!,
      cursor.getBoolean(11)!!,
      cursor.getLong(12)
    )
  }

  /**
   * Convenience overload returning JournalEntry; journalId_ avoids clashing with the outer
   * parameter.
   */
  public fun findByJournalId(journalId: Long): Query<JournalEntry> =
      findByJournalId(journalId) { journalId_, eventId, num, itemNum, description, price, salesPrice, buyerFee, posIdent, bookTime, ec, cancel, cancelId ->
    JournalEntry(
      journalId_,
      eventId,
      num,
      itemNum,
      description,
      price,
      salesPrice,
      buyerFee,
      posIdent,
      bookTime,
      ec,
      cancel,
      cancelId
    )
  }

  /**
   * Returns only the newest row for one event, basket number and item number. The limit is applied
   * in SQL, so the Query holds zero or one element.
   */
  public fun <T : Any> findLast(
    eventId: Int,
    num: Int,
    itemNum: Int,
    mapper: (
      journalId: Long,
      eventId: Int,
      num: Int,
      itemNum: Int,
      description: String,
      price: Money?,
      salesPrice: Money,
      buyerFee: Money,
      posIdent: String,
      bookTime: LocalDateTime,
      ec: Boolean,
      cancel: Boolean,
      cancelId: Long?,
    ) -> T,
  ): Query<T> = FindLastQuery(eventId, num, itemNum) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      JournalEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      JournalEntryAdapter.numAdapter.decode(cursor.getLong(2)!!),
      JournalEntryAdapter.itemNumAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getLong(5)?.let { JournalEntryAdapter.priceAdapter.decode(it) },
      JournalEntryAdapter.salesPriceAdapter.decode(cursor.getLong(6)!!),
      JournalEntryAdapter.buyerFeeAdapter.decode(cursor.getLong(7)!!),
      cursor.getString(8)!!,
      JournalEntryAdapter.bookTimeAdapter.decode(cursor.getLong(9)!!),
      cursor.getBoolean(10)!!,
      cursor.getBoolean(11)!!,
      cursor.getLong(12)
    )
  }

  /**
   * Typed overload of findLast. The renamed lambda parameters keep the outer eventId, num and
   * itemNum from being shadowed.
   */
  public fun findLast(
    eventId: Int,
    num: Int,
    itemNum: Int,
  ): Query<JournalEntry> = findLast(eventId, num, itemNum) { journalId, eventId_, num_, itemNum_,
      description, price, salesPrice, buyerFee, posIdent, bookTime, ec, cancel, cancelId ->
    JournalEntry(
      journalId,
      eventId_,
      num_,
      itemNum_,
      description,
      price,
      salesPrice,
      buyerFee,
      posIdent,
      bookTime,
      ec,
      cancel,
      cancelId
    )
  }

  /**
   * Filters by event and, optionally, by description text, basket number and article number. A
   * null filter disables that condition, as traced in SearchQuery. Rows come back newest first,
   * capped at 10000.
   */
  public fun <T : Any> search(
    eventId: Int,
    text: String?,
    basketNumber: Int?,
    articleNumber: Int?,
    mapper: (
      journalId: Long,
      eventId: Int,
      num: Int,
      itemNum: Int,
      description: String,
      price: Money?,
      salesPrice: Money,
      buyerFee: Money,
      posIdent: String,
      bookTime: LocalDateTime,
      ec: Boolean,
      cancel: Boolean,
      cancelId: Long?,
    ) -> T,
  ): Query<T> = SearchQuery(eventId, text, basketNumber, articleNumber) { cursor ->
    mapper(
      cursor.getLong(0)!!,
      JournalEntryAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      JournalEntryAdapter.numAdapter.decode(cursor.getLong(2)!!),
      JournalEntryAdapter.itemNumAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getLong(5)?.let { JournalEntryAdapter.priceAdapter.decode(it) },
      JournalEntryAdapter.salesPriceAdapter.decode(cursor.getLong(6)!!),
      JournalEntryAdapter.buyerFeeAdapter.decode(cursor.getLong(7)!!),
      cursor.getString(8)!!,
      JournalEntryAdapter.bookTimeAdapter.decode(cursor.getLong(9)!!),
      cursor.getBoolean(10)!!,
      cursor.getBoolean(11)!!,
      cursor.getLong(12)
    )
  }

  /**
   * Typed overload of search. Passing null for text, basketNumber and articleNumber returns all
   * rows for the event, subject to the row cap.
   */
  public fun search(
    eventId: Int,
    text: String?,
    basketNumber: Int?,
    articleNumber: Int?,
  ): Query<JournalEntry> = search(eventId, text, basketNumber, articleNumber) { journalId, eventId_,
      num, itemNum, description, price, salesPrice, buyerFee, posIdent, bookTime, ec, cancel,
      cancelId ->
    JournalEntry(
      journalId,
      eventId_,
      num,
      itemNum,
      description,
      price,
      salesPrice,
      buyerFee,
      posIdent,
      bookTime,
      ec,
      cancel,
      cancelId
    )
  }

  /**
   * Yields a row count rather than a boolean, so callers test for a value above zero. count(*)
   * always returns exactly one row, which makes the !! safe for any eventId, including one with no
   * rows.
   */
  public fun hasEntries(eventId: Int): Query<Long> = HasEntriesQuery(eventId) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Counts rows for the event whose bookTime is strictly later than the given time. The comparison
   * runs on the encoded Long, so it matches chronological order only if bookTimeAdapter encodes
   * times in ascending order.
   */
  public fun hasEntriesAfter(eventId: Int, bookTime: LocalDateTime): Query<Long> =
      HasEntriesAfterQuery(eventId, bookTime) { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * last_insert_rowid() is per connection and reflects the most recent insert on it. Run it right
   * after insert on the same connection, for example inside one transaction, or it can return
   * another statement's row id.
   */
  public fun lastInsertRowId(): ExecutableQuery<Long> = Query(-1_464_563_630, driver, "JournalEntry.sq",
      "lastInsertRowId", "SELECT last_insert_rowid()") { cursor ->
    cursor.getLong(0)!!
  }

  /**
   * Unlike insert, this writes journalId and cancelId explicitly. That lets a complete
   * JournalEntry be stored as-is, and a duplicate journalId is rejected if that column is the key.
   */
  public fun insertObject(JournalEntry: JournalEntry): QueryResult<Long> {
    val result = driver.execute(-507_856_020, """
        |INSERT INTO JournalEntry (journalId, eventId, num, itemNum, description, price, salesPrice, buyerFee, posIdent, bookTime, ec, cancel, cancelId)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 13) {
          // The bind indexes 0 to 12 must follow the column order of the INSERT list. Shifting one
          // would store values in the wrong columns without any error whenever the types happen to
          // match.
          bindLong(0, JournalEntry.journalId)
          bindLong(1, JournalEntryAdapter.eventIdAdapter.encode(JournalEntry.eventId))
          bindLong(2, JournalEntryAdapter.numAdapter.encode(JournalEntry.num))
          bindLong(3, JournalEntryAdapter.itemNumAdapter.encode(JournalEntry.itemNum))
          bindString(4, JournalEntry.description)
          // A null price binds SQL NULL. The adapter is applied only to a present value, mirroring
          // the read path.
          bindLong(5, JournalEntry.price?.let { JournalEntryAdapter.priceAdapter.encode(it) })
          bindLong(6, JournalEntryAdapter.salesPriceAdapter.encode(JournalEntry.salesPrice))
          bindLong(7, JournalEntryAdapter.buyerFeeAdapter.encode(JournalEntry.buyerFee))
          bindString(8, JournalEntry.posIdent)
          bindLong(9, JournalEntryAdapter.bookTimeAdapter.encode(JournalEntry.bookTime))
          bindBoolean(10, JournalEntry.ec)
          bindBoolean(11, JournalEntry.cancel)
          bindLong(12, JournalEntry.cancelId)
        }
    // Notifying after the write makes every Query registered under "JournalEntry" re-execute and
    // see the new row.
    notifyQueries(-507_856_020) { emit ->
      emit("JournalEntry")
    }
    return result
  }

  /**
   * Omits journalId and cancelId, leaving both to the table's defaults. Read the id afterwards
   * with lastInsertRowId.
   */
  public fun insert(
    eventId: Int,
    num: Int,
    itemNum: Int,
    description: String,
    price: Money?,
    salesPrice: Money,
    buyerFee: Money,
    posIdent: String,
    bookTime: LocalDateTime,
    ec: Boolean,
    cancel: Boolean,
  ): QueryResult<Long> {
    // The eleven placeholders are bound at indexes 0 to 10. They sit one position lower than in
    // insertObject because journalId is absent.
    val result = driver.execute(393_640_397, """
        |INSERT INTO JournalEntry (eventId, num, itemNum, description, price, salesPrice, buyerFee, posIdent, bookTime, ec, cancel)
        |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
        """.trimMargin(), 11) {
          bindLong(0, JournalEntryAdapter.eventIdAdapter.encode(eventId))
          bindLong(1, JournalEntryAdapter.numAdapter.encode(num))
          bindLong(2, JournalEntryAdapter.itemNumAdapter.encode(itemNum))
          bindString(3, description)
          // Same null handling as insertObject: a missing price becomes SQL NULL and skips the
          // adapter.
          bindLong(4, price?.let { JournalEntryAdapter.priceAdapter.encode(it) })
          bindLong(5, JournalEntryAdapter.salesPriceAdapter.encode(salesPrice))
          bindLong(6, JournalEntryAdapter.buyerFeeAdapter.encode(buyerFee))
          bindString(7, posIdent)
          bindLong(8, JournalEntryAdapter.bookTimeAdapter.encode(bookTime))
          bindBoolean(9, ec)
          bindBoolean(10, cancel)
        }
    // Listeners fire only after the row is written, so a re-run query includes it.
    notifyQueries(393_640_397) { emit ->
      emit("JournalEntry")
    }
    return result
  }

  /**
   * Links an existing entry to another entry's id through cancelId. Passing null writes NULL into
   * cancelId. If no row has the given journalId, nothing changes.
   */
  public fun setCancelId(cancelID: Long?, journalId: Long): QueryResult<Long> {
    val result = driver.execute(1_968_223_523, """
        |UPDATE JournalEntry
        |SET cancelId=?
        |WHERE journalId=?
        """.trimMargin(), 2) {
          // cancelID and journalId are raw Long values with no adapter, matching how cancelId and
          // journalId are read back.
          bindLong(0, cancelID)
          bindLong(1, journalId)
        }
    // Notifying here refreshes open queries, so a cancellation shows up in search and findLast
    // results without manual reloading.
    notifyQueries(1_968_223_523) { emit ->
      emit("JournalEntry")
    }
    return result
  }

  /**
   * Holds the eventId so every re-execution after a notification binds the same value again. The
   * mapper is stored by the Query base class.
   */
  private inner class FindByEventIdQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Registers under the table name that notifyQueries emits, which links writes to this query.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("JournalEntry", listener = listener)
    }

    /**
     * Results are ordered by journalId, so rows come back in id order rather than in bookTime
     * order.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-766_771_791, """
    |SELECT JournalEntry.journalId, JournalEntry.eventId, JournalEntry.num, JournalEntry.itemNum, JournalEntry.description, JournalEntry.price, JournalEntry.salesPrice, JournalEntry.buyerFee, JournalEntry.posIdent, JournalEntry.bookTime, JournalEntry.ec, JournalEntry.cancel, JournalEntry.cancelId FROM JournalEntry WHERE eventId=? ORDER BY journalId
    """.trimMargin(), mapper, 1) {
      // eventId is encoded through the same adapter used on insert, so the comparison matches
      // stored values.
      bindLong(0, JournalEntryAdapter.eventIdAdapter.encode(eventId))
    }

    override fun toString(): String = "JournalEntry.sq:findByEventId"
  }

  /**
   * Looks up a single entry by journalId, binding it as a plain Long.
   */
  private inner class FindByJournalIdQuery<out T : Any>(
    public val journalId: Long,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("JournalEntry", listener = listener)
    }

    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-765_534_194, """
    |SELECT JournalEntry.journalId, JournalEntry.eventId, JournalEntry.num, JournalEntry.itemNum, JournalEntry.description, JournalEntry.price, JournalEntry.salesPrice, JournalEntry.buyerFee, JournalEntry.posIdent, JournalEntry.bookTime, JournalEntry.ec, JournalEntry.cancel, JournalEntry.cancelId FROM JournalEntry WHERE journalId=?
    """.trimMargin(), mapper, 1) {
      // No adapter is used here because journalId is stored and read as a raw Long.
      bindLong(0, journalId)
    }

    override fun toString(): String = "JournalEntry.sq:findByJournalId"
  }

  /**
   * Keeps all three key parts so a refresh re-runs the same lookup.
   */
  private inner class FindLastQuery<out T : Any>(
    public val eventId: Int,
    public val num: Int,
    public val itemNum: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("JournalEntry", listener = listener)
    }

    /**
     * Orders by the encoded bookTime in descending order. If two rows share the newest bookTime,
     * the SQL does not fix which one is returned.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-889_931_261, """
    |SELECT JournalEntry.journalId, JournalEntry.eventId, JournalEntry.num, JournalEntry.itemNum, JournalEntry.description, JournalEntry.price, JournalEntry.salesPrice, JournalEntry.buyerFee, JournalEntry.posIdent, JournalEntry.bookTime, JournalEntry.ec, JournalEntry.cancel, JournalEntry.cancelId FROM JournalEntry
    |WHERE eventId=? AND num=? AND itemNum=?
    |ORDER BY bookTime DESC LIMIT 1
    """.trimMargin(), mapper, 3) {
      bindLong(0, JournalEntryAdapter.eventIdAdapter.encode(eventId))
      bindLong(1, JournalEntryAdapter.numAdapter.encode(num))
      bindLong(2, JournalEntryAdapter.itemNumAdapter.encode(itemNum))
    }

    override fun toString(): String = "JournalEntry.sq:findLast"
  }

  /**
   * Stores the time threshold with the event so the count is recomputed after each table change.
   */
  private inner class HasEntriesAfterQuery<out T : Any>(
    public val eventId: Int,
    public val bookTime: LocalDateTime,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("JournalEntry", listener = listener)
    }

    /**
     * The strict > excludes rows booked exactly at bookTime. Passing the time of the newest entry
     * therefore gives 0 unless a later one exists.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(1_867_954_770, """SELECT count(*) FROM JournalEntry WHERE eventId=? AND bookTime>?""",
        mapper, 2) {
      bindLong(0, JournalEntryAdapter.eventIdAdapter.encode(eventId))
      bindLong(1, JournalEntryAdapter.bookTimeAdapter.encode(bookTime))
    }

    override fun toString(): String = "JournalEntry.sq:hasEntriesAfter"
  }

  /**
   * Counts every row for the event, with no time filter.
   */
  private inner class HasEntriesQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("JournalEntry", listener = listener)
    }

    /**
     * The count includes cancelled entries and entries with a cancelId, because only eventId is
     * filtered.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(28_464_554, """SELECT count(*) FROM JournalEntry WHERE eventId=?""",
        mapper, 1) {
      bindLong(0, JournalEntryAdapter.eventIdAdapter.encode(eventId))
    }

    override fun toString(): String = "JournalEntry.sq:hasEntries"
  }

  /**
   * Each optional filter uses a pair of placeholders, one for the IS NULL test and one for the
   * comparison, so each value is bound twice.
   */
  private inner class SearchQuery<out T : Any>(
    public val eventId: Int,
    public val text: String?,
    public val basketNumber: Int?,
    public val articleNumber: Int?,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    /**
     * Listens on the same table key, so search results update after inserts and cancel updates.
     */
    override fun addListener(listener: Listener) {
      driver.addListener("JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("JournalEntry", listener = listener)
    }

    // The SQL depends on which filters are null, so the statement is not cached (identifier null).
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(null, """
    |SELECT JournalEntry.journalId, JournalEntry.eventId, JournalEntry.num, JournalEntry.itemNum, JournalEntry.description, JournalEntry.price, JournalEntry.salesPrice, JournalEntry.buyerFee, JournalEntry.posIdent, JournalEntry.bookTime, JournalEntry.ec, JournalEntry.cancel, JournalEntry.cancelId FROM JournalEntry WHERE eventId=?
    | AND (? IS NULL OR description LIKE ?)
    | AND (? IS NULL OR num${" IS ".takeIf { basketNumber == null } ?: "="}?)
    | AND (? IS NULL OR itemNum${"=".takeIf { articleNumber != null } ?: " IS "}?)
    |ORDER BY bookTime DESC LIMIT 10000
    """.trimMargin(), mapper, 7) {
      // Filters are encoded once here and reused for both placeholders of each pair. When
      // basketNumber is 5, the clause becomes (5 IS NULL OR num=5) and filters rows. When it is
      // null, it becomes (NULL IS NULL OR num IS NULL), which is always true, so the filter is
      // dropped.
      val basketNumberEncoded = basketNumber?.let { JournalEntryAdapter.numAdapter.encode(it) }
      val articleNumberEncoded = articleNumber?.let { JournalEntryAdapter.itemNumAdapter.encode(it) }
      bindLong(0, JournalEntryAdapter.eventIdAdapter.encode(eventId))
      // The text is bound unchanged to both the null check and the LIKE pattern. Any wildcards
      // must already be in the text, and text without them matches only whole descriptions.
      bindString(1, text)
      bindString(2, text)
      // Indexes 3 and 4 carry the basket number for the num clause; both are NULL when no basket
      // number is given.
      bindLong(3, basketNumberEncoded)
      bindLong(4, basketNumberEncoded)
      // Indexes 5 and 6 feed the itemNum clause, using the same null-disables-filter pattern as
      // the basket number.
      bindLong(5, articleNumberEncoded)
      bindLong(6, articleNumberEncoded)
    }

    override fun toString(): String = "JournalEntry.sq:search"
  }
}
