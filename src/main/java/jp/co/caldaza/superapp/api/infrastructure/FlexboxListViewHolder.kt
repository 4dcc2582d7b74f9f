package jp.co.caldaza.superapp.api.infrastructure

import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.databinding.ListItemBinding

/**
 * ジャンルチップ(list_item)1件分のViewHolder
 * FlexboxListItem keeps the holder last bound to it, so its chip can be unchecked from outside.
 */
class FlexboxListViewHolder(binding: ListItemBinding) : RecyclerView.ViewHolder(binding.root) {
    val itemName: ToggleButton = binding.itemName
}
