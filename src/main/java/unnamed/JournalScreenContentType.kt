package unnamed

import de.lorrevik.cashdesk.JournalEntry

/**
 * Index must lie within items; the cast fails for non-JournalEntry elements.
 */
class JournalScreenContentType(val ct: (JournalEntry) -> Any?, val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(i: Int): Any? {
        return ct(items[i] as JournalEntry)
    }
}
