/*
 * Blowfish CBC encryption with Base64 transport, plus SHA-256 and SHA-1 digests rendered as Base64
 * or lowercase hex. encrypt and decrypt share the fixed IV, so decrypt reverses encrypt only when
 * both get the same key string. hashSHA1String appends a key from string resources, then decodes
 * the result as hex before hashing.
 */
package jp.co.caldaza.superapp.utils

import android.util.Base64
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R

class EnDecrypt {
    companion object
    {
        private const val ALGORITHM = "Blowfish"
        private const val MODE = "${ALGORITHM}/CBC/PKCS5Padding"
        private const val IV = "abcdefgh"

        fun encrypt(value: String, secretKey: String): String {
            val keySpec = SecretKeySpec(secretKey.toByteArray(), ALGORITHM)
            val cipher = Cipher.getInstance(MODE)
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, IvParameterSpec(IV.toByteArray()))

            val encrypted = cipher.doFinal(value.toByteArray())
            // Flag 0 is Base64.DEFAULT, which wraps long output and adds a trailing newline;
            // decrypt decodes with the same flag.
            return Base64.encodeToString(encrypted, 0)
        }

        fun decrypt(value: String?, secretKey: String): String {
            val decoded = Base64.decode(value, 0)

            val keySpec = SecretKeySpec(secretKey.toByteArray(), ALGORITHM)
            val cipher = Cipher.getInstance(MODE)
            cipher.init(Cipher.DECRYPT_MODE, keySpec, IvParameterSpec(IV.toByteArray()))

            // The String and byte conversions use the platform default charset in both directions.
            return String(cipher.doFinal(decoded))
        }

        fun createSha256Hash(text: String, isPadding: Boolean = false): String {
            val bytes = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())
            // isPadding keeps the trailing = characters; both branches use NO_WRAP, so the result
            // has no line breaks.
            return if (isPadding)
                Base64.encodeToString(bytes, Base64.NO_WRAP)
            else
                Base64.encodeToString(bytes, Base64.NO_WRAP or Base64.NO_PADDING)
        }

        fun hashSHA1String(target: String): String {
            val arg = target + MainApplication.applicationContext().getString(R.string.katana_key)
            // The combined text must be hex digits. The halved length drops an odd trailing
            // character, and a pair that is not hex throws NumberFormatException.
            val bytes = hexStringToByteArray(arg)
            val digest = MessageDigest.getInstance("SHA-1")
            val output = digest.digest(bytes)
            val builder = StringBuilder(2 * output.size)
            val hex = "0123456789abcdef"
            for (i in output.indices) {
                // Each byte is split into high and low nibbles, and masking with 15 after the
                // shift removes sign extension, so byte 0xA5 becomes a5.
                builder.append(hex[output[i].toInt().shr(4) and 15]).append(hex[output[i].toInt() and 15])
            }
            return builder.toString()
        }

        fun hexStringToByte(hexString: String): Byte {
            // Pairs above 7f wrap to negative bytes; for example, ff becomes -1.
            return hexString.toInt(16).toByte()
        }

        fun hexStringToByteArray(hexString: String): ByteArray {
            val length = hexString.length / 2
            val bytes = ByteArray(length)
            for (i in 0 until length) {
                bytes[i] = hexStringToByte(hexString.substring(2 * i, 2 * i + 2))
            }
            return bytes
        }
    }
}
