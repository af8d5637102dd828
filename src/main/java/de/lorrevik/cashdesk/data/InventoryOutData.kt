/*
 * Immutable holder of basket identifiers, an active flag, and inventory and item lists.
 */
package de.lorrevik.cashdesk.data

import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.NumberItem

/**
 * All parameters have defaults, so an instance can be built with no arguments.
 */
data class InventoryOutData(
    val basketNumber: String = "",
    val basketNr: Int = 0,
    val number: String = "",
    val inventoryActive: Boolean = false,
    val inventoryEntries: List<InventoryEntry> = emptyList(),
    val itemList: List<NumberItem> = emptyList(),
)
