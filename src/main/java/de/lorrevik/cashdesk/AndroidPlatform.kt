/*
 * Describes the Android platform: the running SDK level as its name, a fixed version string, and
 * amounts formatted in the default locale with grouping, such as 1234567 as 1,234,567 in English.
 */
package de.lorrevik.cashdesk

import android.icu.text.NumberFormat
import android.os.Build

class AndroidPlatform : Platform {
    override val name: String = "Android ${Build.VERSION.SDK_INT}"
    override val versionInfo: String
        get() = "5.1.10"

    override fun formatAmount(amount: Long): String {
        val instance = NumberFormat.getInstance()

// setGroupingUsed enables separators in formatted output numbers.
        instance.isGroupingUsed = true
        return instance.format(amount)
    }
}
