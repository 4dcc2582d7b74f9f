/*
 * Holds one work-date entry whose time slot is stored as a 1-based number. initTimeSlotMap maps
 * the first six ts_time_items labels to 1–6, and timeSlotIdToString turns a number back into its
 * label.
 */
package jp.co.caldaza.superapp.ui.menu.support.tsorder.models

import android.content.res.Resources
import jp.co.caldaza.superapp.R

data class WorkDateInfo(
    var day: String = "",
    var time: Int = 0,
    var confrontation: String = "",
    var phoneNo: String = ""
) {
    /**
     * Stays null until initTimeSlotMap is called.
     */
    var timeSlotMap: Map<String, Int>? = null

    fun initTimeSlotMap(resource: Resources) {

        timeSlotMap = mapOf(
            resource.getStringArray(R.array.ts_time_items)[0] to 1,
            resource.getStringArray(R.array.ts_time_items)[1] to 2,
            resource.getStringArray(R.array.ts_time_items)[2] to 3,
            resource.getStringArray(R.array.ts_time_items)[3] to 4,
            resource.getStringArray(R.array.ts_time_items)[4] to 5,
            resource.getStringArray(R.array.ts_time_items)[5] to 6,
        )
    }

    fun timeSlotIdToString(key: Int, resource: Resources): String {
        // Subtracts one because slot numbers start at 1: key 1 returns array index 0. A key of 0
        // or one larger than the array size throws an index-out-of-bounds exception.
        return resource.getStringArray(R.array.ts_time_items)[key - 1]
    }
}
