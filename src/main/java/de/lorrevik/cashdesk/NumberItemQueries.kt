/*
 * Reads and writes rows of the NumberItem table through a SQLDelight driver. The two read methods
 * build Query objects whose SQL runs only when executed. Each row is turned into typed values by
 * the injected column adapters and handed to a mapper, and the overloads without a mapper build
 * NumberItem objects. Insert and delete run at once and then notify every listener on the
 * NumberItem table, so live queries of either kind re-run.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

import de.lorrevik.cashdesk.data.Money

import kotlinx.datetime.LocalDateTime

/**
 * NumberItemAdapter holds the encoders and decoders for the Int, Money and LocalDateTime columns;
 * text columns are read and bound without one.
 */
public class NumberItemQueries(
  driver: SqlDriver,
  private val NumberItemAdapter: NumberItem.Adapter,
) : TransacterImpl(driver) {
  /**
   * Columns are read by position 0 to 10 in the SELECT order of FindByEventIdQuery. The !! on
   * non-null columns throws if such a column holds NULL, while the nullable ones stay null.
   * soldPrice and soldTime are decoded only when present, so a NULL at index 8 gives soldPrice
   * null.
   */
  public fun <T : Any> findByEventId(eventId: Int, mapper: (
    itemId: Int,
    eventId: Int,
    basketNumber: Int,
    articleNumber: Int,
    text: String,
    size: String?,
    color: String?,
    price: Money,
    soldPrice: Money?,
    soldTime: LocalDateTime?,
    soldIdent: String?,
  ) -> T): Query<T> = FindByEventIdQuery(eventId) { cursor ->
    mapper(
      NumberItemAdapter.itemIdAdapter.decode(cursor.getLong(0)!!),
      NumberItemAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      NumberItemAdapter.basketNumberAdapter.decode(cursor.getLong(2)!!),
      NumberItemAdapter.articleNumberAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      NumberItemAdapter.priceAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)?.let { NumberItemAdapter.soldPriceAdapter.decode(it) },
      cursor.getLong(9)?.let { NumberItemAdapter.soldTimeAdapter.decode(it) },
      cursor.getString(10)
    )
  }

  /**
   * Passes the NumberItem constructor as the mapper; the lambda parameter is named eventId_ so it
   * does not shadow the function's eventId.
   */
  public fun findByEventId(eventId: Int): Query<NumberItem> = findByEventId(eventId) { itemId,
      eventId_, basketNumber, articleNumber, text, size, color, price, soldPrice, soldTime, soldIdent
    ->
    NumberItem(
      itemId,
      eventId_,
      basketNumber,
      articleNumber,
      text,
      size,
      color,
      price,
      soldPrice,
      soldTime,
      soldIdent
    )
  }

  /**
   * Decodes rows the same way as findByEventId, but the SQL also filters by basketNumber and sorts
   * by articleNumber.
   */
  public fun <T : Any> search(
    eventId: Int,
    basketNumber: Int,
    mapper: (
      itemId: Int,
      eventId: Int,
      basketNumber: Int,
      articleNumber: Int,
      text: String,
      size: String?,
      color: String?,
      price: Money,
      soldPrice: Money?,
      soldTime: LocalDateTime?,
      soldIdent: String?,
    ) -> T,
  ): Query<T> = SearchQuery(eventId, basketNumber) { cursor ->
    mapper(
      NumberItemAdapter.itemIdAdapter.decode(cursor.getLong(0)!!),
      NumberItemAdapter.eventIdAdapter.decode(cursor.getLong(1)!!),
      NumberItemAdapter.basketNumberAdapter.decode(cursor.getLong(2)!!),
      NumberItemAdapter.articleNumberAdapter.decode(cursor.getLong(3)!!),
      cursor.getString(4)!!,
      cursor.getString(5),
      cursor.getString(6),
      NumberItemAdapter.priceAdapter.decode(cursor.getLong(7)!!),
      cursor.getLong(8)?.let { NumberItemAdapter.soldPriceAdapter.decode(it) },
      cursor.getLong(9)?.let { NumberItemAdapter.soldTimeAdapter.decode(it) },
      cursor.getString(10)
    )
  }

  public fun search(eventId: Int, basketNumber: Int): Query<NumberItem> = search(eventId,
      basketNumber) { itemId, eventId_, basketNumber_, articleNumber, text, size, color, price,
      soldPrice, soldTime, soldIdent ->
    NumberItem(
      itemId,
      eventId_,
      basketNumber_,
      articleNumber,
      text,
      size,
      color,
      price,
      soldPrice,
      soldTime,
      soldIdent
    )
  }

  /**
   * Runs immediately rather than returning a Query, and returns the driver's result only after
   * listeners have been told that the table changed.
   */
  public fun insert(
    eventId: Int,
    basketNumber: Int,
    articleNumber: Int,
    text: String,
    size: String?,
    color: String?,
    price: Money,
    soldPrice: Money?,
    soldTime: LocalDateTime?,
    soldIdent: String?,
  ): QueryResult<Long> {
    // itemId is left out of the column list, so ten values are bound at indices 0 to 9 in column
    // order. Null values bind as NULL, and soldPrice and soldTime go through their adapters only
    // when they are non-null.
    val result = driver.execute(-1787755058,
        """
        |INSERT INTO NumberItem(eventId, basketNumber, articleNumber, text, size, color, price, soldPrice, soldTime, soldIdent)
        |VALUES(?,?, ?,?,?,?,?, ?, ?, ?)
        """.trimMargin(), 10) {
          bindLong(0, NumberItemAdapter.eventIdAdapter.encode(eventId))
          bindLong(1, NumberItemAdapter.basketNumberAdapter.encode(basketNumber))
          bindLong(2, NumberItemAdapter.articleNumberAdapter.encode(articleNumber))
          bindString(3, text)
          bindString(4, size)
          bindString(5, color)
          bindLong(6, NumberItemAdapter.priceAdapter.encode(price))
          bindLong(7, soldPrice?.let { NumberItemAdapter.soldPriceAdapter.encode(it) })
          bindLong(8, soldTime?.let { NumberItemAdapter.soldTimeAdapter.encode(it) })
          bindString(9, soldIdent)
        }
    // Notifies every listener on NumberItem, so open findByEventId and search queries re-run even
    // when they cover other events or baskets.
    notifyQueries(-1787755058) { emit ->
      emit("NumberItem")
    }
    return result
  }

  /**
   * Removes every item of one event in a single statement; when no row matches, nothing is deleted
   * but listeners are still notified.
   */
  public fun deleteAllItemsForEvent(eventId: Int): QueryResult<Long> {
    val result = driver.execute(-1485584400, """DELETE FROM NumberItem WHERE eventId=?""", 1) {
          bindLong(0, NumberItemAdapter.eventIdAdapter.encode(eventId))
        }
    notifyQueries(-1485584400) { emit ->
      emit("NumberItem")
    }
    return result
  }

  /**
   * Keeps its parameters so that each execute binds the same eventId. Listeners are registered
   * under the key NumberItem, the same key the write methods emit.
   */
  private inner class FindByEventIdQuery<out T : Any>(
    public val eventId: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("NumberItem", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("NumberItem", listener = listener)
    }

    /**
     * The SQL has no ORDER BY, so rows come back in whatever order the database returns them.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(326966928,
        """
        |SELECT NumberItem.itemId, NumberItem.eventId, NumberItem.basketNumber, NumberItem.articleNumber, NumberItem.text, NumberItem.size, NumberItem.color, NumberItem.price, NumberItem.soldPrice, NumberItem.soldTime, NumberItem.soldIdent FROM NumberItem WHERE eventId=?
        """.trimMargin(), mapper, 1) {
      bindLong(0, NumberItemAdapter.eventIdAdapter.encode(eventId))
    }

    override fun toString(): String = "NumberItem.sq:findByEventId"
  }

  private inner class SearchQuery<out T : Any>(
    public val eventId: Int,
    public val basketNumber: Int,
    mapper: (SqlCursor) -> T,
  ) : Query<T>(mapper) {
    override fun addListener(listener: Listener) {
      driver.addListener("NumberItem", listener = listener)
    }

    override fun removeListener(listener: Listener) {
      driver.removeListener("NumberItem", listener = listener)
    }

    /**
     * Binds eventId at index 0 and basketNumber at index 1, each encoded by its adapter; for
     * example, event 3 and basket 12 return that basket's items with article numbers ascending.
     */
    override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
        driver.executeQuery(-1510299459,
        """
        |SELECT NumberItem.itemId, NumberItem.eventId, NumberItem.basketNumber, NumberItem.articleNumber, NumberItem.text, NumberItem.size, NumberItem.color, NumberItem.price, NumberItem.soldPrice, NumberItem.soldTime, NumberItem.soldIdent FROM NumberItem WHERE eventId=?
        | AND basketNumber=?
        |ORDER BY articleNumber
        """.trimMargin(), mapper, 2) {
      bindLong(0, NumberItemAdapter.eventIdAdapter.encode(eventId))
      bindLong(1, NumberItemAdapter.basketNumberAdapter.encode(basketNumber))
    }

    override fun toString(): String = "NumberItem.sq:search"
  }
}
