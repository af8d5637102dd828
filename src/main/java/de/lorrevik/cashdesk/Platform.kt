package de.lorrevik.cashdesk

interface Platform {
    val name: String
    val versionInfo: String

    /**
     * Amount is a Long whose formatting is left entirely to each platform.
     */
    fun formatAmount(amount: Long): String
}
