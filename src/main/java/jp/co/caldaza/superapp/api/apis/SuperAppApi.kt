package jp.co.caldaza.superapp.api.apis

import android.content.Context

import com.squareup.moshi.Json

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.models.AppDataResponse
import jp.co.caldaza.superapp.models.CommonResponse
import jp.co.caldaza.superapp.models.ContractInfoResponse
import jp.co.caldaza.superapp.models.FaqResponse
import jp.co.caldaza.superapp.models.MyIpResponse
import jp.co.caldaza.superapp.models.PidLoginResponse
import jp.co.caldaza.superapp.models.ProgramIdResponse
import jp.co.caldaza.superapp.models.SendActionLogRequest
import jp.co.caldaza.superapp.models.SendFocusRequest
import jp.co.caldaza.superapp.models.SupportFaqResponse
import jp.co.caldaza.superapp.models.TinyDocList
import jp.co.caldaza.superapp.models.TroubleResponse
import jp.co.caldaza.superapp.models.TutorialResponse

/**
 * The app's own API (base URL super_api_url). Every call blocks the calling thread and returns the
 * answer as it came: one whose resultFlag is not 0 carries errorInfo for the caller to read.
 */
class SuperAppApi(context: Context) : ApiClient(context.getString(R.string.super_api_url)) {

    private data class PidLoginRequest(@Json(name = "ninkaCode") val ninkaCode: String)

    private data class ContractInfoRequest(@Json(name = "userKey") val userKey: String?)

    /**
     * Exchanges the authorisation code from the sign-in page for the user key.
     */
    fun pidLogin(ninkaCode: String): PidLoginResponse =
        post("pidLogin", PidLoginRequest(ninkaCode), PidLoginRequest::class.java, PidLoginResponse::class.java)

    /**
     * 契約情報取得
     */
    fun getContractInfo(userKey: String?): ContractInfoResponse =
        post("contractInfo", ContractInfoRequest(userKey), ContractInfoRequest::class.java, ContractInfoResponse::class.java)

    /**
     * アクションログ送信
     */
    fun sendActionLog(request: SendActionLogRequest): CommonResponse =
        post("sendActionLog", request, SendActionLogRequest::class.java, CommonResponse::class.java)

    /**
     * TinyDoc (terms, privacy policy...) by its id.
     */
    fun getTinyDocById(id: String): TinyDocList =
        get("tinyDoc", mapOf("id" to id), TinyDocList::class.java)

    /**
     * Maps a broadcast network id and service id to the ids of the programme pages.
     */
    fun getProgramId(networkId: String, serviceId: String): ProgramIdResponse =
        get("programId", mapOf("networkId" to networkId, "serviceId" to serviceId), ProgramIdResponse::class.java)

    /**
     * FAQ list and remote controls of a service, narrowed by corp, model and prevalence.
     */
    fun getSupportFaq(serviceType: String, corp: String?, modelNo: String?, prevalentFlg: String?): SupportFaqResponse =
        get(
            "supportFaq",
            mapOf("serviceType" to serviceType, "corp" to corp, "modelNo" to modelNo, "prevalentFlg" to prevalentFlg),
            SupportFaqResponse::class.java
        )

    /**
     * One question of the symptom check and its choices.
     */
    fun getTrouble(serviceType: String, groupId: String, corp: String, modelNo: String?): TroubleResponse =
        get(
            "trouble",
            mapOf("serviceType" to serviceType, "groupId" to groupId, "corp" to corp, "modelNo" to modelNo),
            TroubleResponse::class.java
        )

    /**
     * Tutorials of a service for the user's corp and model.
     */
    fun getTutorial(serviceType: String, corp: String, modelNo: String?): TutorialResponse =
        get(
            "tutorial",
            mapOf("serviceType" to serviceType, "corp" to corp, "modelNo" to modelNo),
            TutorialResponse::class.java
        )

    /**
     * One FAQ entry by its number.
     */
    fun getFaq(serviceType: String, faqNum: String, corp: String): FaqResponse =
        get("faq", mapOf("serviceType" to serviceType, "faqNum" to faqNum, "corp" to corp), FaqResponse::class.java)

    /**
     * The global address the server sees.
     */
    fun getMyIp(): MyIpResponse = get("myIp", emptyMap(), MyIpResponse::class.java)

    /**
     * Relays a technician-visit notice to FOCUS.
     */
    fun sendFocus(request: SendFocusRequest): CommonResponse =
        post("sendFocus", request, SendFocusRequest::class.java, CommonResponse::class.java)

    /**
     * The list of the company's apps offered on Android.
     */
    fun getAppList(): AppDataResponse = get("appList", mapOf("os" to "android"), AppDataResponse::class.java)
}
