package de.lorrevik.cashdesk.db

import app.cash.sqldelight.ColumnAdapter

/**
 * Maps SQLite INTEGER (always Long) to Kotlin Int; toInt() keeps only the low 32 bits, so stored
 * values beyond Int range wrap silently.
 */
class IntColumnAdapter : ColumnAdapter<Int, Long> {
    override fun decode(databaseValue: Long): Int {
        // Long (64-Bit) in Int (32-Bit) konvertieren
        return databaseValue.toInt()
    }

    override fun encode(value: Int): Long {
        // Int (32-Bit) in Long (64-Bit) für die DB konvertieren
        return value.toLong()
    }
}
