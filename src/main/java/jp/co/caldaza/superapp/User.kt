/*
 * Holds the signed-in user's state as one process-wide instance. The key is kept encrypted in
 * preferences, and the area id is kept in memory with an explicit copy in preferences. The most
 * recent contract response is held as-is, and every other getter reads it again on each call.
 * Callers assign contract, and can then read its strings, "1"-valued service flags and equipment
 * lists. The deferred from getAreaId only finishes after loadAreaId or a direct assignment makes
 * areaId positive. clear resets everything and also writes the zero area id back to preferences.
 */
package jp.co.caldaza.superapp

import jp.co.caldaza.superapp.models.ContractInfoResponse
import jp.co.caldaza.superapp.models.OutletInfo
import jp.co.caldaza.superapp.models.RecommendInfo
import jp.co.caldaza.superapp.models.TvSeqInfo
import jp.co.caldaza.superapp.utils.PrefsUtils
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

class User private constructor() {

    companion object {
        /**
         * The default lazy is synchronized, so all threads share one User. Its JVM getter is renamed
         * so it does not clash with getInstance() below.
         */
        @get:JvmName("sharedInstance")
        val instance: User by lazy { User() }

        @JvmStatic
        fun getInstance() = instance

        const val NULS = ""

        const val TRUE_STRING = "1"

        const val HAS_NINKA_CODE_KEY = "HAS_NINKA_CODE"
    }

    var ninkaCode = NULS

    /**
     * Nothing is stored in a field. Each write encrypts the value into preferences, and each read
     * decrypts it again with an empty-string default. The !! turns a null result from
     * getDecryptString into a NullPointerException.
     */
    var key: String
        set(value) {
            PrefsUtils.saveEncryptString(
                MainApplication.applicationContext(),
                R.string.prefs_value_user_key,
                value
            )
        }
        get() = PrefsUtils.getDecryptString(
            MainApplication.applicationContext(),
            R.string.prefs_value_user_key, NULS
        )!!

    /**
     * Zero or below counts as unset. getAreaId keeps waiting while the value is in that range.
     */
    var areaId = 0

    var contract: ContractInfoResponse? = null

    /**
     * 保持しているユーザー情報をクリア
     */
    fun clear() {
        ninkaCode = NULS
        key = NULS
        areaId = 0
        // Writes the reset zero to preferences as well, so a later loadAreaId returns 0 instead of
        // the previous user's area.
        storeAreaId()

        contract = null
    }

    /**
     * areaIdが設定されるまで200ms毎に待機して返す
     */
    fun getAreaId(): Deferred<Int> = GlobalScope.async {
        // Polls the shared instance rather than this. If areaId becomes 13 after 500 ms, the
        // checks at about 0, 200 and 400 ms fail and the one near 600 ms returns 13. The deferred
        // never completes if areaId stays at 0 or below. It runs in GlobalScope, so cancelling the
        // caller's scope does not stop it.
        while (instance.areaId <= 0) {
            delay(200)
        }
        instance.areaId
    }

    fun loadAreaId(): Int {
        // Overwrites the in-memory value even when nothing is stored, giving 0 in that case.
        areaId = PrefsUtils.get(
            MainApplication.applicationContext(),
            R.string.prefs_value_area_id, 0
        )
        return areaId
    }

    fun storeAreaId() {
        PrefsUtils.save(
            MainApplication.applicationContext(),
            R.string.prefs_value_area_id, areaId
        )
    }

    /**
     * A null contract, or a null or blank field, yields "". For example, "  " becomes "", while
     * any non-blank value is returned unchanged.
     */
    val corp: String get() {
        if (contract != null) {
            if (contract?.corp.isNullOrBlank()) {
                return ""
            } else {
                return contract?.corp!!
            }
        } else {
            return ""
        }
    }

    val custAccount: String get() {
        if (contract != null) {
            if (contract?.custAccount.isNullOrBlank()) {
                return ""
            } else {
                return contract?.custAccount!!
            }
        } else {
            return ""
        }
    }

    val custName: String get() {
        if (contract != null) {
            if (contract?.custName.isNullOrBlank()) {
                return ""
            } else {
                return contract?.custName!!
            }
        } else {
            return ""
        }
    }

    /**
     * True only when the field equals "1" exactly, so "true" or " 1" give false. The equality test
     * already implies the earlier null and blank checks. The flag getters below all follow the
     * same rule.
     */
    val tvServiceFlg: Boolean get() {
        return contract != null
                && contract!!.tvServiceFlg != null
                && !contract!!.tvServiceFlg.isNullOrBlank()
                && contract?.tvServiceFlg == TRUE_STRING
    }

    val netServiceFlag: Boolean get() {
        return contract != null && contract!!.netServiceFlg != null && !contract!!.netServiceFlg.isNullOrBlank() && contract?.netServiceFlg == TRUE_STRING
    }

    val phoneServiceFlg: Boolean get() {
        return contract != null && contract!!.phoneServiceFlg != null && !contract!!.phoneServiceFlg.isNullOrBlank() && contract?.phoneServiceFlg == TRUE_STRING
    }

    val mobileServiceFlg: Boolean get() {
        return contract != null && contract!!.mobileServiceFlg != null && !contract!!.mobileServiceFlg.isNullOrBlank() && contract?.mobileServiceFlg == TRUE_STRING
    }

    val powerServiceFlg: Boolean get() {
        return contract != null && contract!!.powerServiceFlg != null && !contract!!.powerServiceFlg.isNullOrBlank() && contract?.powerServiceFlg == TRUE_STRING
    }

    val gasServiceFlg: Boolean get() {
        return contract != null && contract!!.gasServiceFlg != null && !contract!!.gasServiceFlg.isNullOrBlank() && contract?.gasServiceFlg == TRUE_STRING
    }

    val homeServiceFlg: Boolean get() {
        return contract != null && contract!!.homeServiceFlg != null && !contract!!.homeServiceFlg.isNullOrBlank() && contract?.homeServiceFlg == TRUE_STRING
    }

    val supportServiceFlg: Boolean get() {
        return contract != null && contract!!.supportServiceFlg != null && !contract!!.supportServiceFlg.isNullOrBlank() && contract?.supportServiceFlg == TRUE_STRING
    }

    val insuranceServiceFlg: Boolean get() {
        return contract != null && contract!!.insuranceServiceFlg != null && !contract!!.insuranceServiceFlg.isNullOrBlank() && contract?.insuranceServiceFlg == TRUE_STRING
    }

    val svodLongServiceFlg: Boolean get() {
        return contract != null && contract!!.svodLongServiceFlg != null && !contract!!.svodLongServiceFlg.isNullOrBlank() && contract?.svodLongServiceFlg == TRUE_STRING
    }

    val meshWifiServiceFlg: Boolean get() {
        return contract != null && contract!!.meshWifiServiceFlg != null && !contract!!.meshWifiServiceFlg.isNullOrBlank() && contract?.meshWifiServiceFlg == TRUE_STRING
    }

    val wifiServiceFlg: Boolean get() {
        return contract != null && contract!!.wifiServiceFlg != null && !contract!!.wifiServiceFlg.isNullOrBlank() && contract?.wifiServiceFlg == TRUE_STRING
    }

    val hddServiceFlg: Boolean get() {
        return contract != null && contract!!.hddServiceFlg != null && !contract!!.hddServiceFlg.isNullOrBlank() && contract?.hddServiceFlg == TRUE_STRING
    }

    /**
     * Returns the contract's own array, or a new empty one when the contract or its list is null.
     */
    val outletInfo: Array<OutletInfo> get() {
        return contract?.outletInfo ?: arrayOf()
    }

    val recommendList: Array<RecommendInfo> get() {
        return contract?.recommendList ?: arrayOf()
    }

    val tvSeqList: Array<TvSeqInfo> get() {
        return contract?.tvSeqList ?: arrayOf()
    }

    /**
     * Compares equipType after upper-casing it, so "link" matches. Outlets with a null equipType
     * never match.
     */
    fun isLinkUser(): Boolean {
        return outletInfo.any {
            it.equipType?.toUpperCase() == "LINK"
        }
    }

    /**
     * True as soon as any outlet's upper-cased equipType is one of the five listed values. Every
     * user for whom isLinkUser is true is therefore also a smart user.
     */
    fun isSmartUser(): Boolean {
        var result = false
        for (i in outletInfo.indices) {
            when (outletInfo[i].equipType?.toUpperCase()) {
                "LINK" -> {
                    result = true
                    break
                }
                "SJB" -> {
                    result = true
                    break
                }
                "SJB_HDR" -> {
                    result = true
                    break
                }
                "4JB" -> {
                    result = true
                    break
                }
                "4JB_HDR" -> {
                    result = true
                    break
                }
            }
        }
        return result
    }

    /**
     * 機器の型番からoutletInfoに変換
     *
     * @param modelNo 型番
     * @return OutletInfo
     */
    fun modelNoToOutlet(categoryName: String, modelNo: String): OutletInfo? {
        // Reads the getter once into a local, so both searches scan the same array.
        val outlets = outletInfo
        // Prefers an exact category and model match. Otherwise it falls back to the first outlet
        // in that category, whatever its model. For example, with outlets (TV, A) and (TV, B),
        // asking for (TV, C) returns (TV, A). It returns null when no outlet has the category.
        return outlets.find { it.category == categoryName && it.modelNo == modelNo }

            ?: outlets.find { it.category == categoryName }
    }


}
