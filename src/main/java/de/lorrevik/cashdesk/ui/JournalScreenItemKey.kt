package de.lorrevik.cashdesk.ui

import de.lorrevik.cashdesk.JournalEntry

/**
 * Index must lie within items; the key is computed from that entry.
 */
class JournalScreenItemKey(val key: (JournalEntry) -> Any, val items: List<JournalEntry>) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
