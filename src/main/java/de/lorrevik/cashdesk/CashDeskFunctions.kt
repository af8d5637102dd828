/*
 * Suggests note amounts a customer might hand over for a cart total, returning an empty list
 * unless the total is positive. The code treats 500 of internalValue as Money(5).
 */
package de.lorrevik.cashdesk

import de.lorrevik.cashdesk.data.Money

/**
 * Vorschläge für gegebene Beträge in Euro, orientiert an den typischen Scheinen [5€, 10€, 20€, 50€]
 * */
fun calcGivenSuggestionsX(cartTotal: Money, max: Int = 3) : List<Money> {
    val result = mutableListOf<Money>()
    if (cartTotal.internalValue > 0) {
        val internalValue = cartTotal.internalValue
        // tens is the tens digit of the amount times 10, hundreds the amount rounded down to
        // hundreds; 3780 gives tens 30, hundreds 0.
        val tens = internalValue / 1000 % 10 * 10
        val hundreds = internalValue / 10000 * 100

        // Offers the next 5 only for a non-multiple of 5 in the lower half of its ten; 1234 gives
        // 15, then 20 and 50.
        if (cartTotal.internalValue % 500 > 0 && internalValue % 1000 < 500) {
            result.add(Money(hundreds + tens + 5))
        }
        if (result.size < max && tens < 10) {
            result.add(Money(hundreds + 10))
        }
        if (result.size < max && tens < 20) {
            result.add(Money(hundreds + 20))
        }
        if (result.size < max && tens < 50) {
            result.add(Money(hundreds + 50))
        }
        // For 3780 this yields [50, 40].
        if (result.size < max && tens >= 20) {
            result.add(Money(hundreds + tens + 10))
        }

    }
    return result
}
/**
 * Rounds the total up to the next multiple of 5, 10, 20, 50, 100 and 200 in turn, skipping exact
 * multiples.
 */
fun calcGivenSuggestions(cartTotal: Money, max: Int = 3) : List<Money> {
    val result = mutableListOf<Money>()
    if (cartTotal.internalValue > 0) {

        if (cartTotal.internalValue % 500 != 0) {
            val money = Money((cartTotal.internalValue / 500 + 1) * 5)
            result.add(money)
        }
        if (result.size < max && cartTotal.internalValue % 1000 != 0) {
            val money = Money((cartTotal.internalValue / 1000 + 1) * 10)
            // Steps can round to the same value: 1234 gives 15, 20, then 20 again, so the list
            // ends [15, 20, 50].
            if (! result.contains(money))
                result.add(money)
        }
        if (result.size < max && cartTotal.internalValue % 2000 != 0) {
            val money = Money((cartTotal.internalValue / 2000 + 1) * 20)
            if (! result.contains(money))
                result.add(money)
        }
        if (result.size < max && cartTotal.internalValue % 5000 != 0) {
            val money = Money((cartTotal.internalValue / 5000 + 1) * 50)
            if (! result.contains(money))
                result.add(money)
        }
        if (result.size < max && cartTotal.internalValue % 10000 != 0) {
            val money = Money((cartTotal.internalValue / 10000 + 1) * 100)
            if (! result.contains(money))
                result.add(money)
        }
        if (result.size < max && cartTotal.internalValue % 20000 != 0) {
            val money = Money((cartTotal.internalValue / 20000 + 1) * 200)
            if (! result.contains(money))
                result.add(money)
        }
    }
    return result
}
