package jp.co.caldaza.superapp.api.infrastructure

import android.webkit.CookieManager

import java.util.concurrent.TimeUnit

import jp.co.caldaza.superapp.models.ErrorInfo

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Base of every API class: builds the URL from [baseUrl], sends the request with OkHttp, blocking
 * the calling thread, and decodes the body. An HTTP status from 400 to 499 becomes a
 * [ClientException], any other failure status a [ServerException], each with the errorInfo list
 * the server sent in the body. A body with resultFlag other than 0 is a normal answer: the caller
 * reads its errorInfo.
 */
open class ApiClient(val baseUrl: String) {

    companion object {
        private const val TIMEOUT_SECONDS = 30L

        @JvmStatic
        val JSON_MEDIA_TYPE = "application/json; charset=UTF-8".toMediaType()

        @JvmStatic
        val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build()
        }

        private val cookieClient: OkHttpClient by lazy {
            client.newBuilder().cookieJar(WebViewCookieJar()).build()
        }

        /**
         * The client that sends and keeps the cookies of the app's WebViews, for images whose
         * server knows the user by the session the pages opened (Picasso's downloader).
         */
        @JvmStatic
        fun getClientWithCookie(): OkHttpClient = cookieClient
    }

    /**
     * Error body: the answers' errorInfo list, or the programme guide's errorCode/errorMessage.
     */
    private class ErrorBody(
        val errorInfo: Array<ErrorInfo>? = null,
        val errorCode: String? = null,
        val errorMessage: String? = null
    )

    protected fun url(path: String, query: Map<String, String?> = emptyMap()): HttpUrl {
        val builder = (baseUrl.trimEnd('/') + "/" + path.trimStart('/')).toHttpUrl().newBuilder()
        // Null values are left out of the query.
        query.forEach { (name, value) -> if (value != null) builder.addQueryParameter(name, value) }
        return builder.build()
    }

    protected fun <T> get(path: String, query: Map<String, String?>, responseType: Class<T>): T =
        getOrNull(path, query, responseType) ?: throw IllegalStateException("Empty answer from ${url(path)}")

    /**
     * Like [get], but an empty or "null" body gives null.
     */
    protected fun <T> getOrNull(path: String, query: Map<String, String?>, responseType: Class<T>): T? {
        val body = execute(Request.Builder().url(url(path, query)).get().build())
        return if (body.isBlank()) null else decode(body, responseType)
    }

    protected fun <B, T> post(path: String, body: B, bodyType: Class<B>, responseType: Class<T>): T {
        val json = Serializer.moshi.adapter(bodyType).toJson(body)
        val request = Request.Builder().url(url(path)).post(json.toRequestBody(JSON_MEDIA_TYPE)).build()
        val answer = execute(request)
        return (if (answer.isBlank()) null else decode(answer, responseType))
            ?: throw IllegalStateException("Empty answer from ${request.url}")
    }

    protected open fun <T> decode(body: String, type: Class<T>): T? = Serializer.moshi.adapter(type).fromJson(body)

    /**
     * Sends the request and returns the body of a successful answer.
     */
    protected fun execute(request: Request): String {
        client.newCall(request).execute().use { response ->
            val body = response.body?.string() ?: ""
            if (response.isSuccessful) {
                return body
            }
            val detail = errorDetail(body)
            val message = "${response.code} ${request.method} ${request.url}" +
                    (detail?.firstOrNull()?.let { ": ${it.id} ${it.message}" } ?: "")
            if (response.code in 400..499) {
                throw ClientException(message, response.code, detail)
            }
            throw ServerException(message, response.code, detail)
        }
    }

    private fun errorDetail(body: String): Array<ErrorInfo>? {
        val error = try {
            Serializer.moshi.adapter(ErrorBody::class.java).fromJson(body)
        } catch (e: Exception) {
            null
        } ?: return null
        return error.errorInfo
            ?: error.errorCode?.let { arrayOf(ErrorInfo(it, error.errorMessage)) }
    }

    /**
     * Cookies shared with android.webkit.CookieManager, the store of the app's WebViews.
     */
    private class WebViewCookieJar : CookieJar {
        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            val manager = CookieManager.getInstance()
            cookies.forEach { manager.setCookie(url.toString(), it.toString()) }
        }

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val header = CookieManager.getInstance().getCookie(url.toString()) ?: return emptyList()
            return header.split(";").mapNotNull { Cookie.parse(url, it.trim()) }
        }
    }
}
