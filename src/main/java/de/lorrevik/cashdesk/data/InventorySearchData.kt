/*
 * Immutable search state holding filter strings and optional inventory entries.
 */
package de.lorrevik.cashdesk.data

import de.lorrevik.cashdesk.InventoryEntry

/**
 * list, out and cancelEntry are nullable and default to null, while the strings never do.
 */
data class InventorySearchData(
    val list: List<InventoryEntry>? = null,
    val out: Boolean? = null,
    val basketNumber: String = "",
    val articleNumber: String = "",
    val text: String = "",
    val cancelEntry: InventoryEntry? = null,
)
