/*
 * Maps a list position to a content type by applying contentType to the entry at that index.
 */
package de.lorrevik.cashdesk.ui

import de.lorrevik.cashdesk.JournalEntry

/**
 * Index must lie within items.
 */
class JournalScreenContentType(val contentType: (JournalEntry) -> Any?, val items: List<JournalEntry>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
