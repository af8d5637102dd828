/*
 * Builds one instance of each column adapter and the four generated table Adapters from them, for
 * tests that construct CashDesk directly. Positions matter here: adapters of the same type can be
 * swapped without a compile error.
 */
package de.lorrevik.cashdesk.db

import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.InventoryEntry
import de.lorrevik.cashdesk.JournalEntry
import de.lorrevik.cashdesk.NumberItem

/** The column adapters in the order Repository.setSqlDriver hands them. */
object TestAdapters {
    private val int = IntColumnAdapter()
    private val price = PriceColumnAdapter()
    private val date = LocalDateColumnAdapter()
    private val time = LocalDateTimeColumnAdapter()
    val cashPoint = CashPoint.Adapter(int, date, int, price, time, time, int, int, int, int, time)
    val inventory = InventoryEntry.Adapter(int, int, int, time)
    val journal = JournalEntry.Adapter(int, int, int, price, price, price, time)
    val numberItem = NumberItem.Adapter(int, int, int, int, price, price, time)
}
