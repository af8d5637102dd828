/*
 * Holds one cash point record with its event settings, export timestamps and column layout. The
 * nested set of column adapters maps its Int, date, timestamp and money fields to the Long or
 * String values stored in the database.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.ColumnAdapter
import de.lorrevik.cashdesk.data.Money
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime

/**
 * Immutable row value, so equality compares every field, nullable timestamps included, and changes
 * are made through the generated copy().
 */
public data class CashPoint(
    public val eventId: Int,
    public val inventoryOnly: Boolean,
    public val path: String,
    public val eventName: String,
    public val eventDate: LocalDate,
    public val country: String,
    public val itemsPerNumber: Int,
    public val maxPrice: Money,
    public val closed: Boolean,
    public val securityCode: String,
    public val cashPointName: String,
    public val lastJournalExport: LocalDateTime?,
    public val lastInventoryExport: LocalDateTime?,
    public val colorBlock: Int,
    public val colorSchema: Int,
    public val col1name: String?,
    public val col2show: Boolean,
    public val col2name: String?,
    public val col3show: Boolean,
    public val col3name: String?,
    public val buyerFee: Int,
    public val buyerRound: Int,
    public val loadTimestamp: LocalDateTime?,
) {
    /**
     * Supplies one adapter for each field whose Kotlin type differs from its stored column type;
     * the Boolean and String fields have no entry here.
     */
    public class Adapter(
        public val eventIdAdapter: ColumnAdapter<Int, Long>,
        public val eventDateAdapter: ColumnAdapter<LocalDate, String>,
        public val itemsPerNumberAdapter: ColumnAdapter<Int, Long>,
        public val maxPriceAdapter: ColumnAdapter<Money, Long>,
        public val lastJournalExportAdapter: ColumnAdapter<LocalDateTime, Long>,
        public val lastInventoryExportAdapter: ColumnAdapter<LocalDateTime, Long>,
        public val colorBlockAdapter: ColumnAdapter<Int, Long>,
        public val colorSchemaAdapter: ColumnAdapter<Int, Long>,
        public val buyerFeeAdapter: ColumnAdapter<Int, Long>,
        public val buyerRoundAdapter: ColumnAdapter<Int, Long>,
        public val loadTimestampAdapter: ColumnAdapter<LocalDateTime, Long>,
    )
}
