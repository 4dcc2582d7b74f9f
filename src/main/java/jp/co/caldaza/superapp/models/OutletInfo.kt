package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

/** コンセント情報 */
data class OutletInfo(
    @Json(name = "outlet")
    val outlet: String?,
    @Json(name = "id")
    val id: String?,
    @Json(name = "category")
    val category: String?,
    @Json(name = "service")
    val service: String?,
    @Json(name = "unitNum")
    val unitNum: String?,
    @Json(name = "equipType")
    val equipType: String?,
    @Json(name = "option")
    val option: String?,
    @Json(name = "modelNo")
    val modelNo: String?
) : Serializable
