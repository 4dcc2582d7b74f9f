/*
 * Holds tiny-document state that outlives the fragment: the bitmaps in the order ImageGetterImpl
 * requested them, and an expiration time. expiration starts at construction time, so isExpired is
 * true until the caller assigns a later value, for example one from calcExpiration. getImage does
 * a blocking download whose result the image getter appends to bitmaps.
 */
package jp.co.caldaza.superapp.ui.tinydoc

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import androidx.lifecycle.ViewModel

import java.io.BufferedInputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.ArrayList
import java.util.Calendar

open class TinyDocViewModel : ViewModel() {
    val bitmaps = ArrayList<Bitmap?>()
    var expiration: Long = Calendar.getInstance().timeInMillis

    @Suppress("unused")
    fun calcExpiration(): Long  {
        val calendar = Calendar.getInstance()
        val now = calendar.timeInMillis
        var hour = 0
        for (next in arrayOf(9, 12, 15, 18, -1)) {
            hour = next
            // The -1 entry ends the loop once every slot has passed, which sends control to the
            // next-day branch.
            if (hour < 0) break
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            if (calendar.timeInMillis > now) break
        }
        if (hour < 0) {
            // One day is added first, then the time is set to 9:00 on that date.
            calendar.timeInMillis = now + 24 * 60 * 60 * 1000
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.HOUR_OF_DAY, 9)
        }
        return calendar.timeInMillis
    }
    
    fun isExpired(): Boolean {
        val calendar = Calendar.getInstance()
        return calendar.timeInMillis >= expiration
    }

    /**
     * Does a blocking GET, so Android forbids calling it on the main thread. It returns null on an
     * IOException inside the try or when the stream isn't a decodable image. A malformed urlStr
     * throws from URL(), which sits before the try.
     */
    fun getImage(urlStr: String): Bitmap? {
        val url = URL(urlStr)
        var bitmap: Bitmap? = null
        var connection: HttpURLConnection? = null
        try {
            connection = url.openConnection() as? HttpURLConnection
            if (connection != null) {
                connection.requestMethod = "GET"
                bitmap = BitmapFactory.decodeStream(BufferedInputStream(connection.inputStream))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            connection?.disconnect()
        }
        return bitmap
    }
}
