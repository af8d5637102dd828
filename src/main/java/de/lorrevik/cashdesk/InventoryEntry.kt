/*
 * Holds one inventory row as an immutable data class; the nested Adapter bundles the SQLDelight
 * column adapters that convert its Int and LocalDateTime fields to and from stored Long values.
 */
package de.lorrevik.cashdesk

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.LocalDateTime

data class InventoryEntry(
    val inventoryId: Long,
    val eventId: Int,
    val outgoing: Boolean,
    val num: Int,
    val itemNum: Int,
    val description: String,
    val posIdent: String,
    val checkTime: LocalDateTime,
    val cancel: Boolean,
    val cancelId: Long?
) {
    class Adapter(
        val eventIdAdapter: ColumnAdapter<Int, Long>,
        val numAdapter: ColumnAdapter<Int, Long>,
        val itemNumAdapter: ColumnAdapter<Int, Long>,
        val checkTimeAdapter: ColumnAdapter<LocalDateTime, Long>,
    )
}
