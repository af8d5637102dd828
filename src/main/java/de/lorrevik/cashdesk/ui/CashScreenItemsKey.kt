package de.lorrevik.cashdesk.ui

class CashScreenItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : (Int) -> (Any) {
    /**
     * Index must lie within items; the key is computed from that item.
     */
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
