@file:JvmName("LorreVikApiServiceKt")

package de.lorrevik.cashdesk

/**
 * Base for every endpoint path; must have no trailing slash.
 */
const val URL="https://www.cashdesk-backend.example"
/**
 * Sent as the "version" form field on downloads.
 */
const val API_VERSION = 4
