/*
 * Formats kotlinx-datetime dates and date-times as strings, choosing a month-first pattern with
 * slashes for the US region and a day-first dotted pattern otherwise. Each format call reads the
 * current Compose locale region again through getCountryCode and builds a new format, so nothing
 * is cached between calls. The ISO variant always uses the same pattern, whatever the locale.
 */
package de.lorrevik.cashdesk

import androidx.compose.ui.text.intl.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.format.DateTimeFormat
import kotlinx.datetime.format.byUnicodePattern

class LocaleHelper {
    companion object {
        fun getCountryCode(): String {
            var region = Locale.current.region
            // three-character region codes keep only their last two characters
            if (region.length == 3) {
                region = region.substring(1)
            }
            return region
        }

        fun getDateFormat(): DateTimeFormat<LocalDate> {
            return LocalDate.Format {
                byUnicodePattern(getDatePattern())
            }
        }

        fun getDateTimeFormat(): DateTimeFormat<LocalDateTime> {
            return LocalDateTime.Format {
                byUnicodePattern(getDateTimePattern())
            }
        }

        fun getDateTimeIsoFormat(): DateTimeFormat<LocalDateTime> {
            return LocalDateTime.Format {
                byUnicodePattern("yyyy-MM-dd HH:mm:ss")
            }
        }

        fun formatDate(date: LocalDate): String {
            return getDateFormat().format(date)
        }

        fun formatDateTime(date: LocalDateTime): String {
            return getDateTimeFormat().format(date)
        }

        fun formatDateTimeIso(date: LocalDateTime): String {
            return getDateTimeIsoFormat().format(date)
        }

        private fun getDatePattern(): String {
            // Only an exact "US" region selects month/day/year with slashes; every other region
            // gets day.month.year.
            return if (getCountryCode() == "US") {
                "MM/dd/yyyy"
            } else {
                "dd.MM.yyyy"
            }
        }

        /**
         * Both variants use 24-hour HH:mm with no seconds, unlike the ISO format, which adds
         * seconds.
         */
        private fun getDateTimePattern(): String {
            return if (getCountryCode() == "US") {
                "MM/dd/yyyy HH:mm"
            } else {
                "dd.MM.yyyy HH:mm"
            }
        }
    }
}
