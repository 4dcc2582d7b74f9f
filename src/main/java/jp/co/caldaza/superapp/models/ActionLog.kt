/*
 * Holds one action log record for Moshi JSON: an event ID, up to nine optional string parameters
 * and a timestamp, written under the short keys id, p1 to p9 and tmst.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json

data class ActionLog(
    @Json(name = "id") var eventId:Int,
    @Json(name = "p1") var param1:String ?=null,
    @Json(name = "p2") var param2:String ?=null,
    @Json(name = "p3") var param3:String ?=null,
    @Json(name = "p4") var param4:String ?=null,
    @Json(name = "p5") var param5:String ?=null,
    @Json(name = "p6") var param6:String ?=null,
    @Json(name = "p7") var param7:String ?=null,
    @Json(name = "p8") var param8:String ?=null,
    @Json(name = "p9") var param9:String ?=null,
    @Json(name = "tmst") var tmst:String
)
