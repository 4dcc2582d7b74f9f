/*
 * Holds six nullable point strings and a nullable availability flag as one immutable value.
 */
package jp.co.caldaza.superapp.models

data class TstimePoint(
        val tstime1Points: String?,
        val tstime2Points: String?,
        val tstime3Points: String?,
        val tstime4Points: String?,
        val tstime5Points: String?,
        val tstime6Points: String?,
        val isAvailable: Boolean?
)
