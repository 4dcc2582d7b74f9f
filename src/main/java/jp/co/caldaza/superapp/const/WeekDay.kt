/*
 * Maps one-character Japanese weekday labels to day numbers 1 (Sunday) through 7 (Saturday) and a
 * color resource, with lookups by either value.
 */
package jp.co.caldaza.superapp.const

import java.io.Serializable

import jp.co.caldaza.superapp.R

enum class WeekDay(val displayName: String, val numOfWeekDay: Int,val displayColor: Int): Serializable{

    /**
     * Only Sunday and Saturday get their own colors; the other five days share colorText_black.
     */
    SUNDAY("日",1, R.color.colorSunday),
    MONDAY("月",2, R.color.colorText_black),
    TUESDAY("火",3, R.color.colorText_black),
    WEDNESDAY("水",4, R.color.colorText_black),
    THURSDAY("木",5, R.color.colorText_black),
    FRIDAY("金",6, R.color.colorText_black),
    SATURDAY("土",7, R.color.colorSaturday);


    companion object {
        /**
         * numOfWeekDay runs from Sunday 1 to Saturday 7. Values outside that range make first
         * throw NoSuchElementException.
         */
        fun fromInt(num: Int) = values().first{it.numOfWeekDay == num}
        /**
         * Matches the one-character displayName, so "月" gives MONDAY; any other string throws
         * NoSuchElementException.
         */
        fun fromName(name: String) = values().first{it.displayName == name}
    }

}
