/*
 * Provides JSON conversion through the shared Serializer.moshi instance, random alphanumeric
 * strings and numeric comparison of dotted version strings. The JSON helpers are inline and
 * reified, so the adapter is chosen from the caller's type argument; any exception is logged and
 * turned into a null result instead of being thrown.
 */
package jp.co.caldaza.superapp.utils

import jp.co.caldaza.superapp.api.infrastructure.Serializer
import timber.log.Timber
import kotlin.math.max
import kotlin.random.Random

class StringUtils {

    companion object {

        inline fun <reified T : Any> toJson(content: T?): String? {
            val ret: String?
            try {
                val moshi = Serializer.moshi
                val adapter = moshi.adapter(T::class.java)
                ret = adapter.toJson(content)
            } catch (e: Exception) {
                Timber.e(e, "json serialize error")
                return null
            }
            return ret
        }

        inline fun <reified T : Any> parseJson(content: String?): T? {
            val ret: T?
            try {
                val moshi = Serializer.moshi
                val adapter = moshi.adapter(T::class.java)
                ret = adapter.fromJson(content)
            } catch (e: Exception) {
                Timber.e(e, "json parse error")
                return null
            }
            return ret
        }

        /**
         * Picks from 62 characters (a to z, A to Z, 0 to 9); a length of 0 or less gives ""
         * because the range 1..length is then empty.
         */
        fun createRandomString(length: Int): String {
            val source = ('a'..'z') + ('A'..'Z') + ('0'..'9')
            return (1..length).map { source[Random.nextInt(0, source.size)] }.joinToString("")
        }

        /**
         * Returns a negative, zero or positive value like compareTo. For example, "1.2" against
         * "1.10" compares 2 with 10 and returns -1, and "1.0" against "1" returns 0. A segment
         * that is not a plain integer, including an empty input, makes toInt throw
         * NumberFormatException, which is not caught here.
         */
        fun compareVersions(version1: String, version2: String): Int {
            val versions1 = version1.split("\\.".toRegex()).toTypedArray()
            val versions2 = version2.split("\\.".toRegex()).toTypedArray()
            // Missing segments count as 0
            for (index in 0..max(versions1.size, versions2.size) - 1) {
                val val1 = if (index < versions1.size) versions1[index].toInt() else 0
                val val2 = if (index < versions2.size) versions2[index].toInt() else 0
                val diff = val1.compareTo(val2)
                if (diff != 0) return diff
            }
            return 0
        }
    }
}
