/*
 * Holds one named setting with a required on/off flag and optional text.
 */
package de.lorrevik.cashdesk

data class Setting(
    val name: kotlin.String,
    val onoff: kotlin.Boolean,
    val text: kotlin.String?
)
