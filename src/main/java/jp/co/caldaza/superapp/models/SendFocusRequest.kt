package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

/**
 * {
  "userKey": "string",
  "nameKanaHalf": "string",
  "focusServiceKbn": "string",
  "orderObjCd": "string",
  "memo": "string"
 }
 */
data class SendFocusRequest(
    @Json(name = "userKey") val userKey: String,
    @Json(name = "nameKanaHalf") val nameKanaHalf: String,
    @Json(name = "focusServiceKbn") val focusServiceKbn: String,
    @Json(name = "orderObjCd") val orderObjCd: String,
    @Json(name = "memo") val memo: String
)
