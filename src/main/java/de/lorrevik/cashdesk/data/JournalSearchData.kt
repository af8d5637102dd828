/*
 * Immutable set of journal query inputs, with every field empty or null by default.
 */
package de.lorrevik.cashdesk.data

import de.lorrevik.cashdesk.JournalEntry

data class JournalSearchData(
    val items: List<JournalEntry>? = null,
    val basketNumber: String = "",
    val articleNumber: String = "",
    val text: String = "",
    val cancelEntry: JournalEntry? = null,
)
