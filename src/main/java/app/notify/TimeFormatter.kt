/*
 * Formats times and durations with English digits, choosing the pattern by how far a time lies
 * from now. It also parses "yyyy-MM-dd" dates. DateUtils is an alias for the same object.
 */
package app.notify

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Times and durations as the screens show them. */
object TimeFormatter {

    /** A message time: "HH:mm" today, "MM-dd HH:mm" this year, "yyyy-MM-dd HH:mm" before. */
    @JvmStatic
    fun format(timeMillis: Long): String {
        val now = Calendar.getInstance()
        val then = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val pattern = when {
            now.get(Calendar.YEAR) != then.get(Calendar.YEAR) -> "yyyy-MM-dd HH:mm"
            // Compares the year first, so the same day of year in another year still shows the
            // full date.
            now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) -> "MM-dd HH:mm"
            else -> "HH:mm"
        }
        // A new formatter per call, in the device's time zone.
        return SimpleDateFormat(pattern, Locale.ENGLISH).format(Date(timeMillis))
    }

    /** A length in seconds as "mm:ss", or "HH:mm:ss" from an hour on. */
    @JvmStatic
    fun formatDuration(seconds: Number): String {
        // Negative lengths count as 0.
        val total = maxOf(0L, seconds.toLong())
        val h = total / 3600
        val m = total % 3600 / 60
        val s = total % 60
        // 3725 seconds gives 1 h 2 m 5 s, "01:02:05"; 125 seconds gives "02:05".
        return if (h > 0) String.format(Locale.ENGLISH, "%02d:%02d:%02d", h, m, s)
        else String.format(Locale.ENGLISH, "%02d:%02d", m, s)
    }

    /** Seconds left, shown as "mm:ss". */
    @JvmStatic
    fun formatCountdown(seconds: Number): String = formatDuration(seconds)

    @JvmStatic
    fun formatDate(timeMillis: Long): String = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date(timeMillis))

    /** A "yyyy-MM-dd" date; today when the text is not such a date. */
    @JvmStatic
    fun parseCalendar(date: String?): Calendar {
        val calendar = Calendar.getInstance()
        try {
            // Null becomes "", which fails to parse; on failure the calendar keeps the current
            // date and time, and on success it holds midnight of the parsed date.
            SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(date ?: "")?.let { calendar.time = it }
        } catch (e: java.text.ParseException) {
        }
        return calendar
    }

    @JvmStatic
    fun getCurrentTime(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(Date())
}

/**
 * Lets code that names DateUtils reach these methods.
 */
typealias DateUtils = TimeFormatter
