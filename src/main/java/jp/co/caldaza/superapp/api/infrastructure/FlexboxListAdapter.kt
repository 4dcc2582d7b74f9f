package jp.co.caldaza.superapp.api.infrastructure

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ToggleButton

import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.databinding.ListItemBinding
import jp.co.caldaza.superapp.models.FlexboxListItem
import jp.co.caldaza.superapp.ui.menu.tv_list.ChangeGenreFragment

/**
 * ジャンル選択画面(ChangeGenreFragment)のジャンルチップ用アダプター
 * A tap flips the item's isPressed, tells the owner (which unchecks its all-genre button) and then
 * the item click listener.
 */
class FlexboxListAdapter(private val owner: ChangeGenreFragment) :
    RecyclerView.Adapter<FlexboxListViewHolder>() {

    /**
     * The owner's own list is kept, not a copy, so the owner reads each chip's isPressed from it.
     */
    private var items: List<FlexboxListItem> = listOf()

    /**
     * Must be set before any chip is tapped.
     */
    lateinit var mListener: OnItemClickListener

    interface OnItemClickListener {
        fun onItemClickListener(itemName: ToggleButton)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    fun setItems(items: List<FlexboxListItem>) {
        this.items = items
        notifyDataSetChanged()
    }

    /**
     * 全てのジャンルの選択を解除する
     */
    fun clearItems() {
        items.forEach { item ->
            item.isPressed = false
            item.holder?.itemName?.isChecked = false
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FlexboxListViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FlexboxListViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FlexboxListViewHolder, position: Int) {
        val item = items[position]
        item.holder = holder
        holder.itemName.apply {
            // A ToggleButton replaces its text with textOn/textOff when its state changes, so all
            // three are set to keep the genre name.
            text = item.name
            textOn = item.name
            textOff = item.name
            isChecked = item.isPressed
            setOnClickListener {
                // The toggle has already flipped its own checked state when this runs.
                item.isPressed = isChecked
                owner.onClick(it)
                mListener.onItemClickListener(this)
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
