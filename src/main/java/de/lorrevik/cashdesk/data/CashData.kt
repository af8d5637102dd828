package de.lorrevik.cashdesk.data

/**
 * representation of all data of the cash desk
 */
data class CashData(
    val basketNumber: String = "",
    val articleNumber: String = "",
    val checkSum: Char? = null,
    val price: String = "",
    val basketNr: Int = 0,
    val articleNr: Int = 0,
    val salesPrice: Money? = null,
    val checkCode: String? = null,
    val colorCode: Int = 0,
    val lastPrice: Money? = null,
    val book: Boolean = false,
    val removeEntry: CartEntryData? = null,
    val given: String = "",
    val back: Money? = null,
    val showLastCustomer: Boolean = true
)
