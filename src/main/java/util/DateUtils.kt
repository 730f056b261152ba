/*
 * Supplies the timestamp format; every read builds a new formatter, so threads never share one.
 */
package util

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

object DateUtils {
    /**
     * ISO 8601 in UTC with milliseconds. A new instance on each read, as SimpleDateFormat is not thread-safe.
     */
    val formatter: DateFormat
        get() = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            // The 'Z' in the pattern is a literal, so without UTC here local times would be
            // labelled as UTC.
            timeZone = TimeZone.getTimeZone("UTC")
        }
}
