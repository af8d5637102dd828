@file:JvmName("LorreVikApiServiceKt")

package de.lorrevik.cashdesk

/**
 * Base for every endpoint path; must have no trailing slash. The system property
 * cashdesk.backend.url points the app at another backend (the stand-in of stubs/ on this machine).
 */
val URL: String get() = System.getProperty("cashdesk.backend.url", "https://www.cashdesk-backend.example")
/**
 * Sent as the "version" form field on downloads.
 */
const val API_VERSION = 4
