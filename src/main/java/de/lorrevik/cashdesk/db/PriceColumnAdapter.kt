/*
 * Stores Money as its internal integer value in a Long column, widening on encode and narrowing
 * with toInt before Money.fromInternalValue on decode.
 */
package de.lorrevik.cashdesk.db

import app.cash.sqldelight.ColumnAdapter
import de.lorrevik.cashdesk.data.Money

class PriceColumnAdapter : ColumnAdapter<Money, Long> {
    override fun decode(databaseValue: Long): Money {
        return Money.fromInternalValue(databaseValue.toInt())
    }

    override fun encode(value: Money): Long {
        return value.internalValue.toLong()
    }
}
