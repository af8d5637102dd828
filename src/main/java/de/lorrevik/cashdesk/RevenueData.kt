/*
 * Holds one event's revenue summary, with counts always present and money, cash and EC totals
 * allowed to be null.
 */
package de.lorrevik.cashdesk

import de.lorrevik.cashdesk.data.Money
import kotlinx.datetime.LocalDate

/**
 * Money totals use the Money type, while cash and EC figures are raw Long values.
 */
data class RevenueData(
    val eventName: String,
    val eventDate: LocalDate,
    val countSales: Long,
    val countCancel: Long,
    val countTransactions: Long,
    val totalSales: Money?,
    val totalBuyerFee: Money?,
    val canceledSales: Money?,
    val canceledBuyerFee: Money?,
    val totalCash: Long?,
    val canceledCash: Long?,
    val totalEC: Long?,
    val canceledEC: Long?
)
