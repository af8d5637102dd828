/*
 * Content-type function that returns null for any item it is given.
 */
package de.lorrevik.cashdesk.ui

object CashScreenItemsDefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? {
        return null
    }
}
