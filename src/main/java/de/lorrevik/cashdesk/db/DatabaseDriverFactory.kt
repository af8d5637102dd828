/*
 * Declares a single factory method that yields the SQLDelight SqlDriver the database runs on.
 */
package de.lorrevik.cashdesk.db

import app.cash.sqldelight.db.SqlDriver

interface DatabaseDriverFactory {
    fun create(): SqlDriver
}
