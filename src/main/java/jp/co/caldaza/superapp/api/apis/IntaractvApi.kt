package jp.co.caldaza.superapp.api.apis

import android.content.Context

import com.squareup.moshi.Json

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.models.AvailableSlotsRequest
import jp.co.caldaza.superapp.models.AvailableSlotsResponse
import jp.co.caldaza.superapp.models.RegistTsRequest
import jp.co.caldaza.superapp.models.RegistTsResponse
import jp.co.caldaza.superapp.models.ServiceInfoResponse
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo

/**
 * The technician-visit (TS order) service (base URL intaractv_api_url). Every call blocks the
 * calling thread; an answer whose resultFlag is not 0 carries errorInfo for the caller to read.
 */
class IntaractvApi(context: Context) : ApiClient(context.getString(R.string.intaractv_api_url)) {

    private data class ServiceInfoRequest(
        @Json(name = "corp") val corp: String,
        @Json(name = "custAccount") val custAccount: String
    )

    /**
     * The customer's site, dwelling type, work area and set-top boxes, the inputs of an order.
     */
    fun getServiceInfo(corp: String, custAccount: String): ServiceInfoResponse =
        post("serviceInfo", ServiceInfoRequest(corp, custAccount), ServiceInfoRequest::class.java, ServiceInfoResponse::class.java)

    /**
     * Free points of the six time slots of each day from the request's start date, and the points
     * one visit takes.
     */
    fun getAvailableSlots(request: AvailableSlotsRequest): AvailableSlotsResponse =
        post("availableSlots", request, AvailableSlotsRequest::class.java, AvailableSlotsResponse::class.java)

    /**
     * 訪問依頼登録: sends the order's request fields and returns the offer number.
     */
    fun registTs(orderInfo: OrderInfo): RegistTsResponse {
        val request = RegistTsRequest(
            corp = orderInfo.corp,
            custAccount = orderInfo.custAccount,
            outlet = orderInfo.outlet,
            dwellType = orderInfo.dwellType,
            schedArea = orderInfo.schedArea,
            actionDate = orderInfo.actionDate,
            timeSlot = orderInfo.timeSlot,
            confrontation = orderInfo.confrontation,
            phoneNo = orderInfo.phoneNo,
            points = orderInfo.points,
            symptom = orderInfo.symptom,
            taskCode = orderInfo.taskCode,
            siteId = orderInfo.siteId,
            lastModifiedDate = orderInfo.lastModifiedDate,
            operationMode = orderInfo.operationMode,
            bssId = orderInfo.bssId
        )
        return post("registTs", request, RegistTsRequest::class.java, RegistTsResponse::class.java)
    }
}
