package de.lorrevik.cashdesk

interface Platform {
    val name: String
    val versionInfo: String

    /**
     * Amount is a Long whose formatting is left entirely to each platform.
     */
    fun formatAmount(amount: Long): String
}

/**
 * A file or folder on the platform's file system, named by its path.
 */
data class FilePosition(val path: String)

val platform: Platform = getPlatform()
