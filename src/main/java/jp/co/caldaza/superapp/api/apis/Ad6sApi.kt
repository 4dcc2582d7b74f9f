package jp.co.caldaza.superapp.api.apis

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.models.Ad6sResponse

/**
 * The ad banner service (base URL ad6s_api_url). The call blocks the calling thread.
 */
class Ad6sApi : ApiClient(MainApplication.applicationContext().getString(R.string.ad6s_api_url)) {

    /**
     * The banner for an ad area and a device model: its image (top.url) and the page it opens
     * (open). ad6s is null when the area has no banner for the model.
     */
    fun getBanner(area: String, model: String): Ad6sResponse =
        get("banner", mapOf("area" to area, "model" to model), Ad6sResponse::class.java)
}
