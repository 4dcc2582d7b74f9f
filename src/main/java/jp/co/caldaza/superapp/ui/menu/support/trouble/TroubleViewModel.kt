/*
 * Fetches trouble data for a service type, group, corporation and optional model number through a
 * new SuperAppApi built from the given context. The response is returned only when resultFlag is
 * 0; any other value throws SuperApiException carrying the response's errorInfo.
 */
package jp.co.caldaza.superapp.ui.menu.support.trouble

import android.content.Context
import androidx.lifecycle.ViewModel
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.infrastructure.SuperApiException
import jp.co.caldaza.superapp.models.TroubleResponse

class TroubleViewModel : ViewModel() {

    fun getTrouble(
        context: Context,
        serviceType: String,
        groupId: String,
        corp: String,
        modelNo: String?
    ): TroubleResponse {
        val response = SuperAppApi(context).getTrouble(serviceType, groupId, corp, modelNo)
        return if (response.resultFlag == 0) response else throw SuperApiException(response.errorInfo)
    }
}
