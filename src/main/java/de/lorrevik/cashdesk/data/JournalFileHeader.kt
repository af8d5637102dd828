package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateSerializer
import kotlinx.serialization.Serializable

/**
 * Serialized form of a whole journal file; eventDate needs the explicit LocalDate serializer.
 */
@Serializable
data class JournalFileHeader(
    val version: Int,
    val ident: String,
    val eventId: Int,
    @Serializable(LocalDateSerializer::class)
    val eventDate: LocalDate,
    val journal: List<JournalEntryData>
)
