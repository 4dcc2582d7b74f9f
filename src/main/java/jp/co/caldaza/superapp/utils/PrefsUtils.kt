/*
 * Reads and writes String, Int and Boolean values in a single SharedPreferences file whose name
 * comes from a string resource. Overloads that take a string-resource id resolve it with getString
 * and forward to the matching String-keyed overload, so both key forms reach the same entries.
 * Every write uses an editor finished with apply, so the change is visible to later reads in the
 * process right away and is written to disk in the background. saveEncryptString and
 * getDecryptString work as a pair: non-empty values pass through EnDecrypt with a resource key, so
 * a value stored by one must be read back by the other.
 */
package jp.co.caldaza.superapp.utils

import android.content.Context
import jp.co.caldaza.superapp.R
import timber.log.Timber

class PrefsUtils {

    companion object {

        fun saveEncryptString(ctx: Context, valueId: Int, value: String) {
            val key = ctx.getString(valueId)

            val editor = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            ).edit()

            // Empty values are stored without encryption, which is what lets getDecryptString
            // return an empty stored string as it is instead of passing it to decrypt.
            if (value.isNotEmpty()) {
                val secretKey = ctx.getString(R.string.secret_key)
                val secret = EnDecrypt.encrypt(value, secretKey)
                editor.putString(key, secret)
            } else {
                editor.putString(key, value)
            }

            editor.apply()
            // Only the key is logged here, unlike the plain save overloads, which also log the
            // value.
            Timber.d("PrefsUtils save [$key]")
        }

        /**
         * A key missing with the default "" gives "" straight back, without calling decrypt; any
         * other stored string is decrypted with the same resource key used by saveEncryptString.
         */
        fun getDecryptString(ctx: Context, valueId: Int, defValue: String = ""): String? {
            val prefs = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            )

            val encodeStr = prefs.getString(ctx.getString(valueId), defValue)
            if (encodeStr.isNullOrEmpty()) {
                return encodeStr
            }

            val secretKey = ctx.getString(R.string.secret_key)
            return EnDecrypt.decrypt(encodeStr, secretKey)
        }

        /**
         * Marked operator so it can also be called with index syntax; the Int id is turned into
         * the key text and then read as a String.
         */
        operator fun get(ctx: Context, valueId: Int, defValue: String = ""): String? {
            val key = ctx.getString(valueId)
            return get(ctx, key, defValue)
        }

        fun get(ctx: Context, valueId: String, defValue: String = ""): String? {
            val prefs = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            )
            return prefs.getString(valueId, defValue)
        }

        fun get(ctx: Context, valueId: Int, defValue: Int): Int {
            val key = ctx.getString(valueId)
            return get(ctx, key, defValue)
        }

        fun get(ctx: Context, valueId: String, defValue: Int): Int {
            val prefs = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            )
            // SharedPreferences.getInt throws ClassCastException if the key holds a value of
            // another type, such as a string written by save.
            return prefs.getInt(valueId, defValue)
        }

        operator fun get(ctx: Context, valueId: Int, defValue: Boolean): Boolean {
            val key = ctx.getString(valueId)
            return get(ctx, key, defValue)
        }

        fun get(ctx: Context, valueId: String, defValue: Boolean): Boolean {
            val prefs = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            )
            return prefs.getBoolean(valueId, defValue)
        }

        fun save(ctx: Context, valueId: Int, value: String) {
            val key = ctx.getString(valueId)
            save(ctx, key, value)
        }

        fun save(ctx: Context, valueId: String, value: String) {
            val editor = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            ).edit()
            editor.putString(valueId, value)
            editor.apply()
            Timber.d("PrefsUtils save [$valueId, $value]")
        }

        fun save(ctx: Context, valueId: Int, value: Int) {
            val key = ctx.getString(valueId)
            save(ctx, key, value)
        }

        fun save(ctx: Context, valueId: String, value: Int) {
            val editor = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            ).edit()
            editor.putInt(valueId, value)
            editor.apply()
            Timber.d("PrefsUtils save [$valueId, $value]")
        }

        fun save(ctx: Context, valueId: Int, value: Boolean) {
            val key = ctx.getString(valueId)
            save(ctx, key, value)
        }

        fun save(ctx: Context, valueId: String, value: Boolean) {
            val editor = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            ).edit()
            editor.putBoolean(valueId, value)
            editor.apply()
            Timber.d("PrefsUtils save [$valueId, $value]")
        }

        /**
         * Takes a Context, so it is a companion helper and not an override of Any.toString. Writes
         * one "key: value" line per entry in the order the map from prefs.all gives; an empty file
         * gives "", and encrypted entries appear as stored.
         */
        fun toString(ctx: Context): String {
            val prefs = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            )
            val builder = StringBuilder()
            for (entry in prefs.all.entries) {
                builder.append(entry.key)
                    .append(": ")
                    .append(entry.value)
                    .append("\n")
            }

            return builder.toString()
        }

        /**
         * Removes every key in this preferences file, including the ones written by
         * saveEncryptString.
         */
        fun clear(ctx: Context) {
            val editor = ctx.getSharedPreferences(
                ctx.getString(R.string.prefs_key),
                Context.MODE_PRIVATE
            ).edit()
            editor.clear()
            editor.apply()
            Timber.i("PrefsUtils clear")
        }
    }
}
