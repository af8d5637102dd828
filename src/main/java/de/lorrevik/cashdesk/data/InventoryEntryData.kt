package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * One inventory check as it is uploaded to the backend.
 */
@Serializable
data class InventoryEntryData(
    val inventoryId: Long,
    val eventId: Int,
    val out: Boolean,
    val num: Int,
    val itemNum: Int,
    val posIdent: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val checkTime: LocalDateTime,
    val cancel: Boolean,
)
