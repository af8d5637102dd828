/*
 * Serializable payload bundling a versioned identity, one event with its ISO-8601 date, and that
 * event's journal entries.
 */
package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Input may omit download, which then decodes as false.
 */
@Serializable
data class UploadData(
    val version: Int,
    val ident: String,
    val code: String,
    val eventId: Int,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val eventDate: LocalDate,
    val journal: List<JournalEntryData>,
    val download: Boolean = false,
)
