package jp.co.caldaza.superapp.ui.menu.support.tsorder.models

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * Equality, hashCode and copy cover every field here, including id and the nested contract and
 * work date details. Two orders with the same data but different ids are therefore not equal. All
 * fields are var, so changing one after an order is put in a HashSet or used as a map key changes
 * its hash. Missing text fields default to an empty string, not null, and a missing id defaults to
 * 0.
 *
 * Stored in order_info with custAccount as the customerAccount column; the nested contract and
 * work date details are not stored, and Room builds rows through the 19-argument constructor.
 */
@Entity(tableName = "order_info")
data class OrderInfo @Ignore constructor(
    @PrimaryKey(autoGenerate = true) var id: Int = 0,
    var corp: String = "",
    @ColumnInfo(name = "customerAccount") var custAccount: String = "",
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
    @Ignore var contractInfo: ContractInfo? = null,
    @Ignore var workDateInfo: WorkDateInfo? = null
) {
    // Builds an order without an id; the id starts at 0
    @Ignore constructor(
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
