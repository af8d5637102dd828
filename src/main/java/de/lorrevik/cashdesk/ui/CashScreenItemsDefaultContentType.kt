package de.lorrevik.cashdesk.ui

/**
 * Returns null for every item, so no key is supplied.
 */
object CashScreenItemsNoKey : (Any?) -> Unit? {
    override fun invoke(p1: Any?): Unit? {
        return null
    }
}
