package unnamed

import de.lorrevik.cashdesk.JournalEntry

/**
 * Throws ClassCastException if items at index i is not a JournalEntry.
 */
class JournalScreenItemKey(val key: (JournalEntry) -> Any, val items: List<Any>) : Function1<Int, Any> {
    override fun invoke(i: Int): Any {
        return key(items[i] as JournalEntry)
    }
}
