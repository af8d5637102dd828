package de.lorrevik.cashdesk.data

import de.lorrevik.cashdesk.model.CashDeskViewModel

/**
 * represents an entry in the cart for display
 */
data class CartEntryData(
    val eventId: Int,
    val basketNumber: Int,
    val articleNumber: Int,
    val text: String,
    val price: Money?,
    val salesPrice: Money,
    val buyerFee: Money,
    val hint: Message?
) {
    /**
     * return a formatted price, show the original price in parentheses first if it differs from the sales price
     */
    fun formatPrice(viewModel: CashDeskViewModel): String {
        // A null price or one equal to the sales price shows only the sales price, e.g. "(5.00)
        // 4.00" versus "4.00"; equality relies on Money's equals.
        return if (price != null && price != salesPrice)
            "(" + viewModel.formatPrice(price) + ")" + " " + viewModel.formatPrice(salesPrice)
        else
            viewModel.formatPrice(salesPrice)
    }

    fun getDescription(): String {
        return text
    }

    /**
     * basket and article number
     */
    fun formatNumbers(): String {
        // Basket and article number joined by a slash, e.g. basket 12, article 7 gives "12/7".
        return "$basketNumber/$articleNumber"
    }
}
