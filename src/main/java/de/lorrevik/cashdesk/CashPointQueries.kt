/*
 * Reads and writes the CashPoint table, one row per event, through an SQLite driver. The read
 * queries return SQLDelight Query objects that decode each cursor row column by column into a
 * caller-supplied mapper. Each read query also has a shortcut overload that builds CashPoint or
 * RevenueData directly. Every write goes through driver.execute and then notifyQueries for the
 * CashPoint table, so listening queries run again. The revenue query also reads JournalEntry and
 * listens to both tables, so it refreshes when either one changes.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import de.lorrevik.cashdesk.data.Money

import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * The two adapter sets convert between the stored column values and Kotlin types such as
 * LocalDate, LocalDateTime and Money. Reads call decode and writes call encode with the same
 * adapter, so both must use the same encoding. TransacterImpl supplies the driver and
 * notifyQueries used below.
 */
public class CashPointQueries(
  driver: SqlDriver,
  private val CashPointAdapter: CashPoint.Adapter,
  private val JournalEntryAdapter: JournalEntry.Adapter,
) : TransacterImpl(driver) {
  /**
   * Builds a lazy query for one event. Cursor indexes 0 to 22 follow the column order of the
   * SELECT in FindByEventIdQuery, so reordering either one shifts every value. Columns read with
   * !! are expected to be non-null and throw on NULL. The three timestamps (11, 12, 22) and the
   * three column names (15, 17, 19) may be null: a NULL timestamp skips its adapter and reaches
   * the mapper as null.
   */
  public fun <T : Any> findByEventId(eventId: Int, mapper: (
    eventId: Int,
    inventoryOnly: Boolean,
    path: String,
    eventName: String,
    eventDate: LocalDate,
    country: String,
    itemsPerNumber: Int,
    maxPrice: Money,
    closed: Boolean,
    securityCode: String,
    cashPointName: String,
    lastJournalExport: LocalDateTime?,
    lastInventoryExport: LocalDateTime?,
    colorBlock: Int,
    colorSchema: Int,
    col1name: String?,
    col2show: Boolean,
    col2name: String?,
    col3show: Boolean,
    col3name: String?,
    buyerFee: Int,
    buyerRound: Int,
    loadTimestamp: LocalDateTime?,
  ) -> T): Query<T> = FindByEventIdQuery(eventId) { cursor ->
    mapper(
      CashPointAdapter.eventIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getBoolean(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      CashPointAdapter.eventDateAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      CashPointAdapter.itemsPerNumberAdapter.decode(cursor.getLong(6)!!),
      CashPointAdapter.maxPriceAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)?.let { CashPointAdapter.lastJournalExportAdapter.decode(it) },
      cursor.getLong(12)?.let { CashPointAdapter.lastInventoryExportAdapter.decode(it) },
      CashPointAdapter.colorBlockAdapter.decode(cursor.getLong(13)!!),
      CashPointAdapter.colorSchemaAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getString(19),
      CashPointAdapter.buyerFeeAdapter.decode(cursor.getLong(20)!!),
      CashPointAdapter.buyerRoundAdapter.decode(cursor.getLong(21)!!),
      cursor.getLong(22)?.let { CashPointAdapter.loadTimestampAdapter.decode(it) }
    )
  }

  /**
   * The lambda parameter is named eventId_ so that it does not shadow the function's eventId
   * argument.
   */
  public fun findByEventId(eventId: Int): Query<CashPoint> = findByEventId(eventId) { eventId_,
      inventoryOnly, path, eventName, eventDate, country, itemsPerNumber, maxPrice, closed,
      securityCode, cashPointName, lastJournalExport, lastInventoryExport, colorBlock, colorSchema,
      col1name, col2show, col2name, col3show, col3name, buyerFee, buyerRound, loadTimestamp ->
    CashPoint(
      eventId_,
      inventoryOnly,
      path,
      eventName,
      eventDate,
      country,
      itemsPerNumber,
      maxPrice,
      closed,
      securityCode,
      cashPointName,
      lastJournalExport,
      lastInventoryExport,
      colorBlock,
      colorSchema,
      col1name,
      col2show,
      col2name,
      col3show,
      col3name,
      buyerFee,
      buyerRound,
      loadTimestamp
    )
  }

  /**
   * The listener is keyed on the CashPoint table only, and the SQL keeps only rows with closed=0.
   * Rows are sorted descending by the stored eventDate. That value is bound as a string, so the
   * sort follows the encoded text. The cursor decoding is identical to findByEventId and must
   * change together with it.
   */
  public fun <T : Any> getAllOpenEvents(mapper: (
    eventId: Int,
    inventoryOnly: Boolean,
    path: String,
    eventName: String,
    eventDate: LocalDate,
    country: String,
    itemsPerNumber: Int,
    maxPrice: Money,
    closed: Boolean,
    securityCode: String,
    cashPointName: String,
    lastJournalExport: LocalDateTime?,
    lastInventoryExport: LocalDateTime?,
    colorBlock: Int,
    colorSchema: Int,
    col1name: String?,
    col2show: Boolean,
    col2name: String?,
    col3show: Boolean,
    col3name: String?,
    buyerFee: Int,
    buyerRound: Int,
    loadTimestamp: LocalDateTime?,
  ) -> T): Query<T> = Query(-661638770, arrayOf("CashPoint"), driver, "CashPoint.sq",
      "getAllOpenEvents",
      "SELECT CashPoint.eventId, CashPoint.inventoryOnly, CashPoint.path, CashPoint.eventName, CashPoint.eventDate, CashPoint.country, CashPoint.itemsPerNumber, CashPoint.maxPrice, CashPoint.closed, CashPoint.securityCode, CashPoint.cashPointName, CashPoint.lastJournalExport, CashPoint.lastInventoryExport, CashPoint.colorBlock, CashPoint.colorSchema, CashPoint.col1name, CashPoint.col2show, CashPoint.col2name, CashPoint.col3show, CashPoint.col3name, CashPoint.buyerFee, CashPoint.buyerRound, CashPoint.loadTimestamp FROM CashPoint WHERE closed=0 ORDER BY eventDate DESC"
      ) { cursor ->
    mapper(
      CashPointAdapter.eventIdAdapter.decode(cursor.getLong(0)!!),
      cursor.getBoolean(1)!!,
      cursor.getString(2)!!,
      cursor.getString(3)!!,
      CashPointAdapter.eventDateAdapter.decode(cursor.getString(4)!!),
      cursor.getString(5)!!,
      CashPointAdapter.itemsPerNumberAdapter.decode(cursor.getLong(6)!!),
      CashPointAdapter.maxPriceAdapter.decode(cursor.getLong(7)!!),
      cursor.getBoolean(8)!!,
      cursor.getString(9)!!,
      cursor.getString(10)!!,
      cursor.getLong(11)?.let { CashPointAdapter.lastJournalExportAdapter.decode(it) },
      cursor.getLong(12)?.let { CashPointAdapter.lastInventoryExportAdapter.decode(it) },
      CashPointAdapter.colorBlockAdapter.decode(cursor.getLong(13)!!),
      CashPointAdapter.colorSchemaAdapter.decode(cursor.getLong(14)!!),
      cursor.getString(15),
      cursor.getBoolean(16)!!,
      cursor.getString(17),
      cursor.getBoolean(18)!!,
      cursor.getString(19),
      CashPointAdapter.buyerFeeAdapter.decode(cursor.getLong(20)!!),
      CashPointAdapter.buyerRoundAdapter.decode(cursor.getLong(21)!!),
      cursor.getLong(22)?.let { CashPointAdapter.loadTimestampAdapter.decode(it) }
    )
  }

  /**
   * A closed event disappears from this result after setClosed, because that update notifies the
   * CashPoint listeners.
   */
  public fun getAllOpenEvents(): Query<CashPoint> = getAllOpenEvents { eventId, inventoryOnly, path,
      eventName, eventDate, country, itemsPerNumber, maxPrice, closed, securityCode, cashPointName,
      lastJournalExport, lastInventoryExport, colorBlock, colorSchema, col1name, col2show, col2name,
      col3show, col3name, buyerFee, buyerRound, loadTimestamp ->
    CashPoint(
      eventId,
      inventoryOnly,
      path,
      eventName,
      eventDate,
      country,
      itemsPerNumber,
      maxPrice,
      closed,
      securityCode,
      cashPointName,
      lastJournalExport,
      lastInventoryExport,
      colorBlock,
      colorSchema,
      col1name,
      col2show,
      col2name,
      col3show,
      col3name,
      buyerFee,
      buyerRound,
      loadTimestamp
    )
  }

  /**
   * The three counts are read with !! because COUNT returns 0 rather than NULL when no journal
   * rows match. Every SUM may be NULL: an event without, say, cancellations yields null for
   * canceledSales rather than zero. The four Money sums are decoded with the JournalEntry adapters
   * of the summed column. The four cash and EC sums add salesPrice and buyerFee, so they stay raw
   * Long values without an adapter.
   */
  public fun <T : Any> revenueData(eventId: Int, mapper: (
    eventName: String,
    eventDate: LocalDate,
    countSales: Long,
    countCancel: Long,
    countTransactions: Long,
    totalSales: Money?,
    totalBuyerFee: Money?,
    canceledSales: Money?,
    canceledBuyerFee: Money?,
    totalCash: Long?,
    canceledCash: Long?,
    totalEC: Long?,
    canceledEC: Long?,
  ) -> T): Query<T> = RevenueDataQuery(eventId) { cursor ->
    mapper(
      cursor.getString(0)!!,
      CashPointAdapter.eventDateAdapter.decode(cursor.getString(1)!!),
      cursor.getLong(2)!!,
      cursor.getLong(3)!!,
      cursor.getLong(4)!!,
      cursor.getLong(5)?.let { JournalEntryAdapter.salesPriceAdapter.decode(it) },
      cursor.getLong(6)?.let { JournalEntryAdapter.buyerFeeAdapter.decode(it) },
      cursor.getLong(7)?.let { JournalEntryAdapter.salesPriceAdapter.decode(it) },
      cursor.getLong(8)?.let { JournalEntryAdapter.buyerFeeAdapter.decode(it) },
      cursor.getLong(9),
      cursor.getLong(10),
      cursor.getLong(11),
      cursor.getLong(12)
    )
  }

  /**
   * If no CashPoint row has this eventId, the query returns no row at all.
   */
  public fun revenueData(eventId: Int): Query<RevenueData> = revenueData(eventId) { eventName,
      eventDate, countSales, countCancel, countTransactions, totalSales, totalBuyerFee,
      canceledSales, canceledBuyerFee, totalCash, canceledCash, totalEC, canceledEC ->
    RevenueData(
      eventName,
      eventDate,
      countSales,
      countCancel,
      countTransactions,
      totalSales,
      totalBuyerFee,
      canceledSales,
      canceledBuyerFee,
      totalCash,
      canceledCash,
      totalEC,
      canceledEC
    )
  }

  /**
   * INSERT OR REPLACE replaces an existing row when the insert clashes on a unique key, instead of
   * failing. The object's fields are bound at indexes 0 to 22, in the order of the column list,
   * and the 23 passed to execute is that parameter count.
   */
  public fun save(CashPoint: CashPoint): QueryResult<Long> {
    val result = driver.execute(-561823171, """
    |INSERT OR REPLACE INTO CashPoint (eventId, inventoryOnly, path, eventName, eventDate, country, itemsPerNumber, maxPrice, closed, securityCode, cashPointName, lastJournalExport, lastInventoryExport, colorBlock, colorSchema, col1name, col2show, col2name, col3show, col3name, buyerFee, buyerRound, loadTimestamp)
    |VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
    """.trimMargin(), 23) {
          bindLong(0, CashPointAdapter.eventIdAdapter.encode(CashPoint.eventId))
          bindBoolean(1, CashPoint.inventoryOnly)
          bindString(2, CashPoint.path)
          bindString(3, CashPoint.eventName)
          bindString(4, CashPointAdapter.eventDateAdapter.encode(CashPoint.eventDate))
          bindString(5, CashPoint.country)
          bindLong(6, CashPointAdapter.itemsPerNumberAdapter.encode(CashPoint.itemsPerNumber))
          bindLong(7, CashPointAdapter.maxPriceAdapter.encode(CashPoint.maxPrice))
          bindBoolean(8, CashPoint.closed)
          bindString(9, CashPoint.securityCode)
          bindString(10, CashPoint.cashPointName)
          // A null timestamp is bound as SQL NULL without calling the adapter; the same holds for
          // indexes 12 and 22.
          bindLong(11, CashPoint.lastJournalExport?.let {
              CashPointAdapter.lastJournalExportAdapter.encode(it)
          })
          bindLong(12, CashPoint.lastInventoryExport?.let {
              CashPointAdapter.lastInventoryExportAdapter.encode(it)
          })
          bindLong(13, CashPointAdapter.colorBlockAdapter.encode(CashPoint.colorBlock))
          bindLong(14, CashPointAdapter.colorSchemaAdapter.encode(CashPoint.colorSchema))
          // The optional column names are bound as they are, so null stores NULL.
          bindString(15, CashPoint.col1name)
          bindBoolean(16, CashPoint.col2show)
          bindString(17, CashPoint.col2name)
          bindBoolean(18, CashPoint.col3show)
          bindString(19, CashPoint.col3name)
          bindLong(20, CashPointAdapter.buyerFeeAdapter.encode(CashPoint.buyerFee))
          bindLong(21, CashPointAdapter.buyerRoundAdapter.encode(CashPoint.buyerRound))
          bindLong(22, CashPoint.loadTimestamp?.let {
              CashPointAdapter.loadTimestampAdapter.encode(it)
          })
        }
    // Listeners are notified only after execute has run, so queries that run again see the new
    // row. This covers both CashPoint-only queries and the revenue query.
    notifyQueries(-561823171) { emit -> emit("CashPoint") }
    return result
  }

  /**
   * Sets only the closed flag; there is no update here that clears it again. An unknown eventId
   * matches no row, so nothing changes, but listeners are still notified.
   */
  public fun setClosed(eventId: Int): QueryResult<Long> {
    val result = driver.execute(-987287634,
        """UPDATE CashPoint SET closed=1 WHERE eventId=?""", 1) {
          bindLong(0, CashPointAdapter.eventIdAdapter.encode(eventId))
        }
    notifyQueries(-987287634) { emit -> emit("CashPoint") }
    return result
  }

  /**
   * Passing null clears the stored export time. The timestamp is bound first because it is the
   * first placeholder in the SQL.
   */
  public fun setLastJournalExport(timestamp: LocalDateTime?, eventId: Int): QueryResult<Long> {
    val result = driver.execute(1946599251,
        """UPDATE CashPoint SET lastJournalExport=? WHERE eventId=?""", 2) {
          bindLong(0, timestamp?.let { CashPointAdapter.lastJournalExportAdapter.encode(it) })
          bindLong(1, CashPointAdapter.eventIdAdapter.encode(eventId))
        }
    notifyQueries(1946599251) { emit -> emit("CashPoint") }
    return result
  }

  /**
   * Works like setLastJournalExport, but on the inventory export column with its own adapter.
   */
  public fun setLastInventoryExport(timestamp: LocalDateTime?, eventId: Int): QueryResult<Long> {
    val result = driver.execute(-386795592,
        """UPDATE CashPoint SET lastInventoryExport=? WHERE eventId=?""", 2) {
          bindLong(0, timestamp?.let { CashPointAdapter.lastInventoryExportAdapter.encode(it) })
          bindLong(1, CashPointAdapter.eventIdAdapter.encode(eventId))
        }
    notifyQueries(-386795592) { emit -> emit("CashPoint") }
    return result
  }

  /**
   * Holds the eventId so that every re-execution after a change binds the same key again. A
   * listener is registered only on the CashPoint table.
   */
  private inner class FindByEventIdQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CashPoint", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CashPoint", listener = listener)
    }

    /**
     * The number 1 is the count of bound parameters, and it must match the single placeholder.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-750949755, """
    |SELECT CashPoint.eventId, CashPoint.inventoryOnly, CashPoint.path, CashPoint.eventName, CashPoint.eventDate, CashPoint.country, CashPoint.itemsPerNumber, CashPoint.maxPrice, CashPoint.closed, CashPoint.securityCode, CashPoint.cashPointName, CashPoint.lastJournalExport, CashPoint.lastInventoryExport, CashPoint.colorBlock, CashPoint.colorSchema, CashPoint.col1name, CashPoint.col2show, CashPoint.col2name, CashPoint.col3show, CashPoint.col3name, CashPoint.buyerFee, CashPoint.buyerRound, CashPoint.loadTimestamp FROM CashPoint WHERE eventId=?
    """.trimMargin(), mapper, 1) {
      bindLong(0, CashPointAdapter.eventIdAdapter.encode(eventId))
    }

    /**
     * The text names the source file and query, which helps to tell queries apart in logs.
     */
    override fun toString(): String = "CashPoint.sq:findByEventId"
  }

  /**
   * Listens on both tables because the subqueries aggregate JournalEntry. A new journal row
   * therefore refreshes the revenue figures even though CashPoint itself has not changed.
   */
  private inner class RevenueDataQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Query.Listener) {
      driver.addListener("CashPoint", "JournalEntry", listener = listener)
    }

    override fun removeListener(listener: Query.Listener) {
      driver.removeListener("CashPoint", "JournalEntry", listener = listener)
    }

    /**
     * Example with stored values for one event: a sale with price 500 and fee 50 in cash, another
     * sale with 300 and 30 by EC at the same bookTime, and a cancelled cash row with 200 and 20.
     * This gives 2 sales, 1 cancellation and 1 transaction, since distinct bookTime values are
     * counted. Totals are 800 in sales and 80 in fees, with 200 and 20 cancelled. Cash is 550,
     * cancelled cash 220 and EC 330, while cancelled EC is NULL.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-354721498, """
    |SELECT e.eventName, e.eventDate,
    |   (SELECT COUNT(j.journalId) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=0) AS countSales,
    |   (SELECT COUNT(j.journalId) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=1) AS countCancel,
    |   (SELECT COUNT(DISTINCT j.bookTime) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=0) AS countTransactions,
    |   (SELECT SUM(j.salesPrice) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=0) AS totalSales,
    |   (SELECT SUM(j.buyerFee) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=0) AS totalBuyerFee,
    |   (SELECT SUM(j.salesPrice) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=1) AS canceledSales,
    |   (SELECT SUM(j.buyerFee) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=1) AS canceledBuyerFee,
    |   (SELECT SUM(j.salesPrice+j.buyerFee) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=0 AND j.ec=0) AS totalCash,
    |   (SELECT SUM(j.salesPrice+j.buyerFee) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=1 AND j.ec=0) AS canceledCash,
    |   (SELECT SUM(j.salesPrice+j.buyerFee) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=0 AND j.ec=1) AS totalEC,
    |   (SELECT SUM(j.salesPrice+j.buyerFee) FROM JournalEntry j WHERE j.eventId=e.eventId AND j.cancel=1 AND j.ec=1) AS canceledEC
    |FROM CashPoint e
    |WHERE e.eventId=?
    """.trimMargin(), mapper, 1) {
      // Binds the outer e.eventId; each subquery ties itself to it through j.eventId=e.eventId.
      bindLong(0, CashPointAdapter.eventIdAdapter.encode(eventId))
    }

    /**
     * Names the source file and query, in the same way as FindByEventIdQuery.
     */
    override fun toString(): String = "CashPoint.sq:revenueData"
  }
}
