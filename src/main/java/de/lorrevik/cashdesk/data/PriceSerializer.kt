package de.lorrevik.cashdesk.data

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

object PriceSerializer : KSerializer<Money> {
    /**
     * Amounts travel as a float; the Float constructor rounds them back to whole hundredths.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("de.lorrevik.cashdesk.data.Price", PrimitiveKind.FLOAT)

    override fun deserialize(decoder: Decoder): Money {
        // The Float constructor rounds, so a decoded 0.53 comes back as 0.53.
        return Money(decoder.decodeFloat())
    }

    override fun serialize(encoder: Encoder, value: Money) {
        encoder.encodeFloat(value.toFloat())
    }
}
