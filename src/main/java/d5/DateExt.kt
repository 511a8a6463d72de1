package d5

import app.notify.TimeFormatter
import java.util.Calendar

/** The "yyyy-MM-dd" text of a time in milliseconds (TimeFormatter's format). */
fun formatDate(timeMillis: Long): String = TimeFormatter.formatDate(timeMillis)

/** This "yyyy-MM-dd" text as a calendar; today when it is not such a date. */
fun String?.toCalendar(): Calendar = TimeFormatter.parseCalendar(this)
