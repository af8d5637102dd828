/*
 * Immutable count and money amounts, each null by default.
 */
package de.lorrevik.cashdesk.data

data class LastCustomerData(
    val articleCount: Int? = null,
    val toPay: Money? = null,
    val back: Money? = null,
)
