/*
 * Pins Money's rounding, percentage, text and parsing rules, the given-money suggestions and the
 * Compressor round trip as plain JVM tests. Values are built from internal hundredths through
 * cents or through Money's constructors and are compared by their internal value.
 */
package de.lorrevik.cashdesk.data

import de.lorrevik.cashdesk.Compressor
import de.lorrevik.cashdesk.calcGivenSuggestions
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.io.IOException

class MoneyRulesTest {
    private fun cents(v: Int) = Money.fromInternalValue(v)

    @Test
    fun rounding() {
        // 1275 lies exactly between 1250 and 1300 and is expected to go down, while 1276 goes up
        // and -1280 goes to the nearer -1300.
        assertEquals(1250, cents(1275).round50().internalValue)
        assertEquals(1300, cents(1276).round50().internalValue)
        assertEquals(-1300, cents(-1280).round50().internalValue)
        assertEquals(1240, cents(1238).round(10).internalValue)
        assertEquals(1235, cents(1235).round(1).internalValue)
        // 15 percent of 9.99 is 149.85 hundredths, and the expected 149 means the fraction is cut
        // off rather than rounded.
        assertEquals(149, cents(999).getPercent(15).internalValue)
    }

    @Test
    fun textAndConversion() {
        assertEquals("0.05", cents(5).toString())
        assertEquals("-12.34", cents(-1234).toString())
        assertEquals(53, Money(0.53f).internalValue)
        // A single decimal digit counts as tenths, so 12.5 becomes 1250 hundredths.
        assertEquals(1250, Money("12.5").internalValue)
        // scaled values just below a whole hundredth keep their cent
        assertEquals(29, Money("0.29").internalValue)
        assertEquals(29, Money(0.29).internalValue)
        assertEquals(53, Json.decodeFromString(PriceSerializer, "0.53").internalValue)
        assertEquals(300, (Money(2) * cents(150)).internalValue)
    }

    @Test
    fun givenSuggestions() {
        // For 12.34 the suggestions are 15, 20 and 50; for exactly 10 they start above the amount,
        // and zero gets none.
        assertEquals(listOf(Money(15), Money(20), Money(50)), calcGivenSuggestions(cents(1234)))
        assertEquals(listOf(Money(20), Money(50), Money(100)), calcGivenSuggestions(Money(10)))
        assertEquals(emptyList<Money>(), calcGivenSuggestions(Money()))
    }

    @Test
    fun compressor() {
        val text = "{\"journal\":\"Größe ä\"}".repeat(40)
        assertEquals(text, Compressor.decompress(Compressor.compress(text)))
        // Bytes that were never compressed must fail with IOException instead of yielding text.
        assertThrows(IOException::class.java) { Compressor.decompress(text.toByteArray()) }
    }
}
