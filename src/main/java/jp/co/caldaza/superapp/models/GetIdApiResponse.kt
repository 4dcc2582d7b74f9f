/*
 * Maps the JSON reply holding a user ID, which may be null.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class GetIdApiResponse constructor(
    @Json(name= "userId")
    val userId: String?
): Serializable
