/*
 * Passes the app list request, with its context and callbacks, to AppListCache.
 */
package jp.co.caldaza.superapp.ui.appList

import android.content.Context

import androidx.lifecycle.ViewModel

import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.models.ErrorInfo

/**
 * アプリ一覧画面のView Model
 */
class AppListViewModel : ViewModel() {

    /**
     * アプリ一覧を取得し伝搬
     */
    suspend fun getAppList(
        context: Context,
        onSuccess: (result: ArrayList<AppData>) -> Unit,
        onFail: (result: Array<ErrorInfo>) -> Unit
    ) {
        // A new AppListCache is created on each call, and this view model keeps no state.
        AppListCache().getAppList(context, onSuccess, onFail)
    }
}
