/*
 * Pairs a group's id and name read from JSON; either may be null.
 */
package jp.co.caldaza.superapp.models

import com.squareup.moshi.Json
import java.io.Serializable

data class GroupInfo constructor(
    @Json(name= "id")
    val id: Int?,
    @Json(name = "name")
    val name: String?,
) : Serializable {}
