package jp.co.caldaza.superapp.api.apis

import android.content.Context

import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.models.ErrorInfo

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The app list, fetched once through the API and then kept for the whole process in [cache],
 * where the screens that only look an app up by package name read it.
 */
class AppListCache {

    companion object {
        /**
         * The apps of the last successful fetch; empty until one has succeeded. Kotlin reads it
         * as AppListCache.cache or AppListCache.getCache().
         */
        @JvmStatic
        @get:JvmName("cachedAppList")
        @set:JvmName("setCachedAppList")
        var cache: ArrayList<AppData> = ArrayList()

        @JvmStatic
        fun getCache(): ArrayList<AppData> = cache
    }

    /**
     * Hands the app list to onSuccess, from the cache when it holds one, else from the API; an
     * answer whose resultFlag is not 0 goes to onFail with its errorInfo. Both run on the main
     * thread. A failed request throws to the caller's coroutine.
     */
    suspend fun getAppList(
        context: Context,
        onSuccess: (ArrayList<AppData>) -> Unit,
        onFail: (Array<ErrorInfo>) -> Unit
    ) {
        if (cache.isEmpty()) {
            val response = withContext(Dispatchers.IO) { SuperAppApi(context).getAppList() }
            if (response.resultFlag != 0) {
                withContext(Dispatchers.Main) { onFail(response.errorInfo) }
                return
            }
            cache = ArrayList(response.applist?.toList() ?: emptyList())
        }
        val apps = ArrayList(cache)
        withContext(Dispatchers.Main) { onSuccess(apps) }
    }
}
