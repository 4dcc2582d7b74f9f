/*
 * Holds the fields of an available-slots query; siteId and custAccount are nullable.
 */
package jp.co.caldaza.superapp.models

data class AvailableSlotsRequest(
    val corp: String,
    val siteId: String?,
    val custAccount: String?,
    val schedArea: String,
    val startDate: String,
    val dwellType: String
)
