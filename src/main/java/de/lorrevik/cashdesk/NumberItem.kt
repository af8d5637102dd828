/*
 * Represents one article row of an event's basket, with its list price and optional sale price,
 * time and ident.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.ColumnAdapter
import de.lorrevik.cashdesk.data.Money
import kotlinx.datetime.LocalDateTime

public data class NumberItem(
  public val itemId: Int,
  public val eventId: Int,
  public val basketNumber: Int,
  public val articleNumber: Int,
  public val text: String,
  public val size: String?,
  public val color: String?,
  public val price: Money,
  public val soldPrice: Money?,
  public val soldTime: LocalDateTime?,
  public val soldIdent: String?,
) {
  /**
   * Groups the SQLDelight column adapters that convert the Int, Money and LocalDateTime properties
   * to and from Long columns. The String columns need no adapter. The nullable soldPrice and
   * soldTime use non-null adapters because a null is stored without going through the adapter.
   */
  public class Adapter(
    public val itemIdAdapter: ColumnAdapter<Int, Long>,
    public val eventIdAdapter: ColumnAdapter<Int, Long>,
    public val basketNumberAdapter: ColumnAdapter<Int, Long>,
    public val articleNumberAdapter: ColumnAdapter<Int, Long>,
    public val priceAdapter: ColumnAdapter<Money, Long>,
    public val soldPriceAdapter: ColumnAdapter<Money, Long>,
    public val soldTimeAdapter: ColumnAdapter<LocalDateTime, Long>,
  )
}
