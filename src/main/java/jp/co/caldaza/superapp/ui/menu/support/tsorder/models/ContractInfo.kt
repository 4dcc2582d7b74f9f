package jp.co.caldaza.superapp.ui.menu.support.tsorder.models

/**
 * 契約情報。
 *
 * @param serviceCategory    サービスカテゴリ名
 * @param symptom   症状
 */
data class ContractInfo(
    val serviceCategory: String,
    val symptom: String
)
