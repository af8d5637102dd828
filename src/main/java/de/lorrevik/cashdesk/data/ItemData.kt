/*
 * Describes one item by event, basket and article number, serialized with PriceSerializer for both
 * prices and ISO 8601 text for the sale time.
 */
package de.lorrevik.cashdesk.data

import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.serializers.LocalDateTimeIso8601Serializer
import kotlinx.serialization.Serializable

@Serializable
data class ItemData(
    val eventId: Int,
    val basketNumber: Int,
    val articleNumber: Int,
    val text: String,
    val size: String?,
    val color: String?,
    @Serializable(with = PriceSerializer::class)
    val price: Money?,
    @Serializable(with = PriceSerializer::class)
    val soldPrice: Money?,
    @Serializable(LocalDateTimeIso8601Serializer::class)
    val soldTime: LocalDateTime?,
    val soldIdent: String?
) {
    /**
     * Builds an item with zero numbers, empty text and every nullable field null.
     */
    constructor() : this(0, 0, 0, "", null, null, null, null, null, null)
}
