/*
 * Converts LocalDateTime to epoch milliseconds for a Long column and back, both directions going
 * through the device's current default time zone.
 */
package de.lorrevik.cashdesk.db

import app.cash.sqldelight.ColumnAdapter
import kotlin.time.Instant
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant
import kotlinx.datetime.toLocalDateTime

// Adapter für LocalDateTime <-> SQLite Long (Epoch Millis)
class LocalDateTimeColumnAdapter : ColumnAdapter<LocalDateTime, Long> {
    /**
     * The wall-clock time read back depends on the zone in effect at decode time, so a row written
     * under one zone reads shifted under another.
     */
    override fun decode(databaseValue: Long): LocalDateTime {
        return Instant.fromEpochMilliseconds(databaseValue)
            .toLocalDateTime(TimeZone.currentSystemDefault())
    }

    override fun encode(value: LocalDateTime): Long {
        return value.toInstant(TimeZone.currentSystemDefault()).toEpochMilliseconds()
    }
}
