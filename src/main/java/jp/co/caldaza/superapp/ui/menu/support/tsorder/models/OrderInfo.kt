package jp.co.caldaza.superapp.ui.menu.support.tsorder.models

/**
 * Equality, hashCode and copy cover every field here, including id and the nested contract and
 * work date details. Two orders with the same data but different ids are therefore not equal. All
 * fields are var, so changing one after an order is put in a HashSet or used as a map key changes
 * its hash. Missing text fields default to an empty string, not null, and a missing id defaults to
 * 0.
 */
data class OrderInfo(
    var id: Int = 0,
    var corp: String = "",
    var custAccount: String = "",
    var outlet: String = "",
    var dwellType: String = "",
    var schedArea: String = "",
    var actionDate: String = "",
    var timeSlot: String = "",
    var confrontation: String = "",
    var phoneNo: String = "",
    var points: String = "",
    var symptom: String = "",
    var taskCode : String= "",
    var siteId: String = "",
    var lastModifiedDate : String = "",
    var operationMode : String = "",
    var bssId: String = "",
    var nameKanaHalf : String = "",
    var orderDate : String = "",
    var contractInfo: ContractInfo? = null,
    var workDateInfo: WorkDateInfo? = null
) {
    // Builds an order without an id; the id starts at 0
    constructor(
        corp: String = "",
        custAccount: String = "",
        outlet: String = "",
        dwellType: String = "",
        schedArea: String = "",
        actionDate: String = "",
        timeSlot: String = "",
        confrontation: String = "",
        phoneNo: String = "",
        points: String = "",
        symptom: String = "",
        taskCode: String = "",
        siteId: String = "",
        lastModifiedDate: String = "",
        operationMode: String = "",
        bssId: String = "",
        nameKanaHalf: String = "",
        orderDate: String = "",
        contractInfo: ContractInfo? = null,
        workDateInfo: WorkDateInfo? = null
    ) : this(
        0, corp, custAccount, outlet, dwellType, schedArea, actionDate, timeSlot, confrontation, phoneNo, points,
        symptom, taskCode, siteId, lastModifiedDate, operationMode, bssId, nameKanaHalf, orderDate,
        contractInfo, workDateInfo
    )

    // Builds an order without contract or work date details
    constructor(
        id: Int,
        corp: String,
        custAccount: String,
        outlet: String,
        dwellType: String,
        schedArea: String,
        actionDate: String,
        timeSlot: String,
        confrontation: String,
        phoneNo: String,
        points: String,
        symptom: String,
        taskCode: String,
        siteId: String,
        lastModifiedDate: String,
        operationMode: String,
        bssId: String,
        nameKanaHalf: String,
        orderDate: String
    ) : this(
        id, corp, custAccount, outlet, dwellType, schedArea, actionDate, timeSlot, confrontation, phoneNo, points,
        symptom, taskCode, siteId, lastModifiedDate, operationMode, bssId, nameKanaHalf, orderDate, null, null
    )
}
