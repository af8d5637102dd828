/*
 * Maps a list index to the key that the supplied function derives from the cart entry there.
 */
package de.lorrevik.cashdesk.ui

import de.lorrevik.cashdesk.data.CartEntryData

class CashScreenItemsKey(
    private val key: (CartEntryData) -> Any,
    private val items: List<CartEntryData>
) : (Int) -> (Any) {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
