package de.lorrevik.cashdesk.data

import de.lorrevik.cashdesk.CashPoint
import de.lorrevik.cashdesk.NumberItem

/**
 * helper data class for displaying a cashpoint with it's numbers
 */
data class CashPointWithItemsData(
    val cashPoint: CashPoint,
    val items: List<NumberItem>
) {
    fun getOverview(): String {
        // Only the cash point name is shown; the items list is not part of the overview.
        return "name: ${cashPoint.cashPointName}"
    }
}
