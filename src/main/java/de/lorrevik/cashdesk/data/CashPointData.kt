package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDate

/**
 * data class for displaying a cashpoint
 */
data class CashPointData(
    val eventId: Int,
    val path: String,
    val eventName: String,
    val eventDate: LocalDate,
    val country: String,
    val itemsPerNumber: Int,
    val closed: Boolean,
    val securityCode: String,
    val cashPointName: String
)
