/*
 * Holds the serializable inventory upload payload for one event, writing eventDate as an ISO-8601
 * date string.
 */
package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDate
import kotlinx.datetime.serializers.LocalDateIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails if any field is missing.
 */
@Serializable
data class UploadInventoryData(
    val version: Int,
    val ident: String,
    val code: String,
    val eventId: Int,
    @Serializable(with = LocalDateIso8601Serializer::class)
    val eventDate: LocalDate,
    val inventory: List<InventoryEntryData>
)
