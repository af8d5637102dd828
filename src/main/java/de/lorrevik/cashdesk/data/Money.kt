/*
 * Stores a currency amount as a count of hundredths in one Int, so sums stay exact. Constructors
 * scale whole units by 100. Operators and rounding return new instances built by
 * fromInternalValue, while setValue and setInternalValue change this one in place. Serialization
 * goes through PriceSerializer as a float.
 */
package de.lorrevik.cashdesk.data

import kotlinx.serialization.Serializable
import kotlin.math.roundToInt

@Serializable(with = PriceSerializer::class)
class Money {
    private var value: Int

    constructor() {
        value = 0
    }

    /**
     * Takes whole units: Money(5) stores 500.
     */
    constructor(v: Int) {
        value = v * 100
    }

    constructor(v: Float) {
        // rounded, not truncated: 0.53f scales to 52.99… and stays 53
        value = (v * 100).roundToInt()
    }

    constructor(v: Double) {
        value = (v * 100).roundToInt()
    }

    constructor(v: String) {
        value = (v.toDouble() * 100).roundToInt()
    }

    fun getValue(): Int {
        return value
    }

    /**
     * Takes hundredths, unlike the Int constructor: setValue(5) means 0.05.
     */
    fun setValue(value: Int) {
        this.value = value
    }

    override fun toString(): String {
        // pad so that amounts below one unit keep a leading "0" and two decimals
        val sign = if (value < 0) "-" else ""
        // Traces: 5 becomes "005" and prints "0.05"; -1234 prints "-12.34".
        val s = kotlin.math.abs(value).toString().padStart(3, '0')
        val intPart = s.substring(0, s.length - 2)
        val decPart = s.substring(s.length - 2)
        return "$sign$intPart.$decPart"
    }

    fun toInt(): Int {
        // Integer division truncates toward zero: 199 gives 1, -199 gives -1.
        return value / 100
    }

    fun toFloat(): Float {
        return value / 100.0f
    }

    fun toDouble(): Double {
        return value / 100.0
    }

    val internalValue: Int get() = value

    /**
     * Returns this, so fromInternalValue can chain it onto a new instance.
     */
    fun setInternalValue(v: Int): Money {
        value = v
        return this
    }

    fun negate(): Money {
        return fromInternalValue(-value)
    }

    fun isZero(): Boolean {
        return value == 0
    }

    fun isNegative(): Boolean {
        return value < 0
    }

    /**
     * A non-negative amount returns this same instance, so a later setValue on the result also
     * changes the original.
     */
    fun abs(): Money {
        return if (value >= 0)
            this
        else fromInternalValue(-value)
    }

    fun round50(): Money {
        // Kotlin's % keeps the sign of value, so for negative amounts rest is negative and the
        // amount rounds away from zero like a positive one.
        val rest = value % 50
        if (rest == 0) return this
        var v = value / 50
        // Exactly 25 rounds toward zero: 1275 becomes 1250, 1276 becomes 1300, -1276 becomes -1300.
        if (rest > 25) v++
        if (rest < -25) v--
        return fromInternalValue(v * 50)
    }

    /**
     * Base is in hundredths and an exact half rounds toward zero. With base 10, 1235 gives 1230
     * and 1236 gives 1240. A base below 2 returns this.
     */
    fun round(base: Int): Money {
        if (base < 2) return this
        val rest: Int = value % base
        if (rest == 0) return this
        var v: Int = value / base
        if (rest > base / 2) v++
        if (rest < -(base / 2)) v--
        return fromInternalValue(v * base)
    }

    fun getPercent(percent: Int): Money {
        // Integer division drops the remainder: 1999 at 7 percent is 13993 / 100, giving 139.
        val value: Int = this.value * percent / 100
        return fromInternalValue(value)
    }

    fun addPercent(percent: Int): Money {
        // For example, 1000 with 19 percent gives 1000 + 190 = 1190.
        val value: Int = this.value + this.value * percent / 100
        return fromInternalValue(value)
    }

    operator fun compareTo(other: Money): Int {
        return value.compareTo(other.value)
    }

    operator fun plus(other: Money): Money {
        return fromInternalValue(value + other.value)
    }

    operator fun minus(other: Money): Money {
        return fromInternalValue(value - other.value)
    }

    operator fun times(other: Money): Money {
        // Both operands are in hundredths, so the product is divided by 100: 2.00 times 3.00
        // yields an internal 600.
        return fromInternalValue(value * other.value / 100)
    }

    /**
     * Equal amounts hash alike, matching equals.
     */
    override fun hashCode(): Int = value

    override fun equals(other: Any?): Boolean {
        if (other == null)
            return false
        if (other !is Money)
            return false
        return value.equals(other.value)
    }

    companion object {
        /**
         * Takes hundredths directly, with no scaling.
         */
        fun fromInternalValue(value: Int): Money {
            return Money().setInternalValue(value)
        }
    }
}
