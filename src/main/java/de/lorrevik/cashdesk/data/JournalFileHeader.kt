/*
 * Serializable journal snapshot holding a version, an ident, an event number and date, plus its
 * entries.
 */
package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * eventDate serializes as an ISO-8601 date string.
 */
@Serializable
data class JournalFileHeader(
    val version: Int,
    val ident: String,
    val eventId: Int,
    @Serializable(LocalDateIso8601Serializer::class)
    val eventDate: LocalDate,
    val journal: List<JournalEntryData>
)
