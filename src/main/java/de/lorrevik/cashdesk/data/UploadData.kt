package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateSerializer
import kotlinx.serialization.Serializable

/**
 * Input without download still decodes, with download set to false.
 */
@Serializable
data class UploadData(
    val version: Int,
    val ident: String,
    val code: String,
    val eventId: Int,
    @Serializable(with = LocalDateSerializer::class)
    val eventDate: LocalDate,
    val journal: List<JournalEntryData>,
    val download: Boolean = false,
)
