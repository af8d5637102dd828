/*
 * Immutable set of boolean switches with their defaults. copy() produces a changed set and leaves
 * the original untouched.
 */
package de.lorrevik.cashdesk.data

data class SettingsData(
    val enableCamera: Boolean = false,
    val scanBeep: Boolean = true,
    val showCode: Boolean = false,
    val showColor: Boolean = false,
    val showCurrency: Boolean = true,
    val allowEC: Boolean = true,
    val hideLastCustomer: Boolean = false,
    val forceKeyboard: Boolean = false,
    val useInventory: Boolean = true,
    val useJournalFile: Boolean = false,
    val directUpload: Boolean = false,
)
