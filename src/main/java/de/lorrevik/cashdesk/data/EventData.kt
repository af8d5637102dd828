/*
 * Holds one event's settings as an immutable, serializable value, with a no-argument constructor
 * that fills every field with a fixed default.
 */
package de.lorrevik.cashdesk.data

import kotlin.time.Clock
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import kotlinx.serialization.Serializable

/**
 * Serialization covers all primary constructor properties, including the kotlinx-datetime date
 * types.
 */
@Serializable
data class EventData(
    val inventoryOnly: Boolean,
    val eventId: Int,
    val path: String,
    val name: String,
    val date: LocalDate,
    val country: String,
    val itemsPerNumber : Int,
    val extMaxPrice: Boolean,
    val colorBlock: Int?,
    val colorSchema: Int,
    val col1name: String?,
    val col2show: Boolean,
    val col2name: String?,
    val col3show: Boolean,
    val col3name: String?,
    val buyerFee: Int,
    val buyerRound: Int,

    // timestamp of when the data was last loaded
    val loadTimestamp: LocalDateTime?
) {
    /**
     * The default date is today in the system time zone when the constructor runs, so instances
     * made on different days differ.
     */
    constructor() : this(
        false,
        0,
        "",
        "name",
        Clock.System.todayIn(TimeZone.currentSystemDefault()),
        "de",
        0,
        false,
        0,
        0,
        null,
        true,
        null,
        false,
        null,
        0,
        0,
        null
    )
}
