/*
 * Maps a list index to the content type that the supplied function returns for the item there.
 */
package de.lorrevik.cashdesk.ui

class CashScreenItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> (Any?) {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
