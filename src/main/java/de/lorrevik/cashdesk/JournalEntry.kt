/*
 * Holds one journal row as an immutable data class, with price nullable while salesPrice and
 * buyerFee are always set. The nested Adapter supplies the SQLDelight column adapters that convert
 * its Int, Money and LocalDateTime fields to and from stored Long values.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.ColumnAdapter
import de.lorrevik.cashdesk.data.Money
import kotlinx.datetime.LocalDateTime

data class JournalEntry(
    val journalId: Long,
    val eventId: Int,
    val num: Int,
    val itemNum: Int,
    val description: String,
    val price: Money?,
    val salesPrice: Money,
    val buyerFee: Money,
    val posIdent: String,
    val bookTime: LocalDateTime,
    val ec: Boolean,
    val cancel: Boolean,
    val cancelId: Long?
) {
    class Adapter(
        val eventIdAdapter: ColumnAdapter<Int, Long>,
        val numAdapter: ColumnAdapter<Int, Long>,
        val itemNumAdapter: ColumnAdapter<Int, Long>,
        val priceAdapter: ColumnAdapter<Money, Long>,
        val salesPriceAdapter: ColumnAdapter<Money, Long>,
        val buyerFeeAdapter: ColumnAdapter<Money, Long>,
        val bookTimeAdapter: ColumnAdapter<LocalDateTime, Long>
    )
}
