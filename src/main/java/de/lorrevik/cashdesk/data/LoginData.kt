/*
 * Immutable holder of three login text fields, each empty by default.
 */
package de.lorrevik.cashdesk.data

data class LoginData(
    val identCode: String = "",
    val cashRegisterName: String = "",
    val securityCode: String = "",
)
