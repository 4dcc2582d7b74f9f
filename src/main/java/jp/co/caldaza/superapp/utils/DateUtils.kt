/*
 * Converts between date strings and Date objects with SimpleDateFormat, using the pattern and
 * time-zone ID constants defined here. The string-to-string getString chains getDate and the
 * Date-based getString, so by default a UTC input is reformatted in Tokyo time. The other helpers
 * slice fixed-position yyyyMMddHHmm strings or ISO 8601 strings into display text without checking
 * length or digits.
 */
package jp.co.caldaza.superapp.utils

import android.content.res.Resources
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

@Suppress("unused")
class DateUtils {

    companion object {

        const val Pattern_Display_Date_Slash = "yyyy/MM/dd"

        const val Pattern_Tv = "MM月dd日(EEE) HH:mm"

        const val Pattern_TvProgram = "yyyyMMddHHmm"

        const val Pattern_DateTime = "yyyyMMddHHmmss"

        const val Pattern_ISO8601 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"

        const val Pattern_ISO8601_X = "yyyy-MM-dd'T'HH:mm:ssX"

        const val TimeZone_JST = "Asia/Tokyo"

        const val TimeZone_UTC = "UTC"

        /**
         * A new formatter is built on every call, so no SimpleDateFormat is shared between
         * threads; month and weekday names follow the device locale.
         */
        fun getString(
            date: Date,
            pattern: String = Pattern_Display_Date_Slash,
            timeZone: String = TimeZone_JST
        ): String = SimpleDateFormat(pattern, Locale.getDefault()).apply { setTimeZone(
            TimeZone.getTimeZone(timeZone)) }.run {
            return this.format(date)
        }

        fun getString(
            date: String,
            inPattern: String,
            outPattern: String,
            inTimeZone: String = TimeZone_UTC,
            outTimeZone: String = TimeZone_JST
        ): String = this.getString(
            date = this.getDate(
                dateStr = date,
                pattern = inPattern,
                timeZone = inTimeZone
            ),
            pattern = outPattern,
            timeZone = outTimeZone
        )

        /**
         * A parse failure surfaces as ParseException from SimpleDateFormat; the elvis throw only
         * covers the nullable platform return type.
         */
        fun getDate(
            dateStr: String,
            pattern: String = Pattern_Display_Date_Slash,
            timeZone: String = TimeZone_JST
        ): Date =
            SimpleDateFormat(pattern).apply { setTimeZone(TimeZone.getTimeZone(timeZone)) }.parse(
                dateStr
            ) ?: throw NullPointerException()

        /**
         * Neither formatter has a time zone set, so the parsed instant is shown in the device's
         * default zone; the input's offset only fixes which instant it is.
         */
        fun convertToDate(date: String): String {
            val parser = SimpleDateFormat(Pattern_ISO8601_X)
            val parsedDate: Date? = parser.parse(date)
            val formatter = SimpleDateFormat(Pattern_Display_Date_Slash)
            return formatter.format(parsedDate ?: throw NullPointerException())
        }

        fun convertToTime(date: String): String {
            val parser = SimpleDateFormat(Pattern_ISO8601_X)
            val parsedDate: Date? = parser.parse(date)
            val formatter = SimpleDateFormat("HH:mm")
            return formatter.format(parsedDate ?: throw NullPointerException())
        }

        fun getTimeSlotArray(arrayResource: Int, resources: Resources): Array<String> {
            return resources.getStringArray(arrayResource)
        }

        fun formatDate(date: String): String{
            val year = date.substring(0,4)
            val month = date.substring(4,6)
            val day = date.substring(6,8)
            return "${year}年${month}月${day}日"
        }

        fun dayOfWeek(fromDate:String): String{
            val c = Calendar.getInstance()
            val year = fromDate.substring(0,4).toInt()
            // Calendar months are zero-based, so a month field of 01 becomes 0.
            val month = fromDate.substring(4,6).toInt()-1
            val day = fromDate.substring(6,8).toInt()
            c.set(year,month,day)
            val dowMap = mapOf<Int,String?>(1 to "日",2 to "月",3 to "火",4 to "水",5 to "木",6 to "金",7 to "土")

            // DAY_OF_WEEK runs from Calendar.SUNDAY (1) to SATURDAY (7), so every weekday the
            // Calendar computes has a key in the map.
            return dowMap[c[Calendar.DAY_OF_WEEK]] ?: ""
        }

        /**
         * Reads characters 8 to 11 of a yyyyMMddHHmm string, so a value ending in 0930 gives
         * 09:30; shorter input throws StringIndexOutOfBoundsException.
         */
        fun formatTime(date: String): String {
            val hour = date.substring(8,10)
            val minute = date.substring(10,12)
            return "$hour:$minute"
        }
    }
}
