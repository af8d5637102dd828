package de.lorrevik.cashdesk.db

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import de.lorrevik.cashdesk.CashDesk

/**
 * Opens the app's database file; an older database is migrated up to the schema's version.
 */
class AndroidDatabaseDriverFactory(private val context: Context) : DatabaseDriverFactory {
    /**
     * The file name must stay the same: under a new name SQLite creates an empty database and
     * leaves the old data behind.
     */
    override fun create(): SqlDriver = AndroidSqliteDriver(CashDesk.Schema, context, "cashdesk.db")
}
