/*
 * Stores a LocalDate as ISO year-month-day text and parses that same format back, so decode throws
 * on text in any other format.
 */
package de.lorrevik.cashdesk.db

import app.cash.sqldelight.ColumnAdapter
import kotlinx.datetime.LocalDate
import kotlinx.datetime.format

class LocalDateColumnAdapter : ColumnAdapter<LocalDate, String> {
    override fun decode(databaseValue: String) = LocalDate.parse(databaseValue, LocalDate.Formats.ISO)
    override fun encode(value: LocalDate) = value.format(LocalDate.Formats.ISO)
}
