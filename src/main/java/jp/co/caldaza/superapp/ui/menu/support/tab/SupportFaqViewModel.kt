package jp.co.caldaza.superapp.ui.menu.support.tab

import android.content.Context

import androidx.lifecycle.ViewModel

import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.SupportFaqResponse

/**
 * サポートFAQのViewModel
 */
class SupportFaqViewModel : ViewModel() {

    /**
     * FAQ情報を取得する。
     * @param context Context
     * @param serviceType サービス種別
     * @param corp JCOM呼び出し用企業コード(CATV局向けFAQ)
     * @param modelNo 機種　コード(CATV局向けFAQ)
     * @param prevalentFlg 普及フラグ
     * @return results FAQ情報
     */
    suspend fun getSupportFaq(context: Context,
                              serviceType: String,
                              corp: String?,
                              modelNo: String?,
                              prevalentFlg: String?
    ): SupportFaqResponse {
        val api = SuperAppApi(context)
        // Exceptions from the API call itself are not caught here and reach the caller.
        val results = api.getSupportFaq(serviceType, corp, modelNo, prevalentFlg)
        // resultFlag 0 is the only success value; any other flag becomes a SuperApiException
        // carrying errorInfo, so callers receive only successful responses.
        when (results.resultFlag) {
            0 -> return results
            else -> throw SuperApiException(results.errorInfo)
        }
    }
}
