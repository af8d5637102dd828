/*
 * Immutable holder for parsed basket and article numbers and parse details.
 */
package de.lorrevik.cashdesk.data

data class ParseNumberData(
    val basketNumber: Int = 0,
    val articleNumber: Int = 0,
    val checkSum: Char? = null,
    val hasNewLine: Boolean = false,
    val countDelimiter: Int = 0,
)
