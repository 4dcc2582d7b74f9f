package jp.co.caldaza.superapp.models

import jp.co.caldaza.superapp.api.infrastructure.FlexboxListViewHolder

/**
 コンテンツフレックスリスト用のアイテム
 */
data class FlexboxListItem(
    val name: String,
    val id: String,
    var isPressed: Boolean,
    var holder: FlexboxListViewHolder?
)
