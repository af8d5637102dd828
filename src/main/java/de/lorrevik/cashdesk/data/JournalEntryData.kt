/*
 * Holds one journal entry as an immutable record that kotlinx can serialize; its money amounts go
 * through PriceSerializer and its booking time through the ISO-8601 serializer.
 */
package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

/**
 * Only price and cancelId may hold null; all other fields always carry a value.
 */
@Serializable
data class JournalEntryData(
    val journalId: Long,
    val eventId: Int,
    val num: Int,
    val itemNum: Int,
    val description: String,
    @Serializable(with = PriceSerializer::class)
    val price: Money?,
    @Serializable(with = PriceSerializer::class)
    val salesPrice: Money,
    @Serializable(with = PriceSerializer::class)
    val buyerFee: Money,
    val posIdent: String,
    @Serializable(with = LocalDateTimeIso8601Serializer::class)
    val bookTime: LocalDateTime,
    val ec: Boolean,
    val cancel: Boolean,
    val cancelId: Long?
)
