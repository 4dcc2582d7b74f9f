/*
 * Feeds paged VodProgram rows into a RecyclerView through data binding, inflating each cell from
 * the tv_list_vod_cell layout and binding the row's program to the layout variable vod. Paging
 * diffs decide which rows change. A tap on any bound row reports the program's id to the listener
 * installed by setOnItemClickListener, which must be set before the first tap because mListener is
 * lateinit.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.BR
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.databinding.TvListVodCellBinding
import jp.co.caldaza.superapp.models.VodProgram

class VodAdapter(private val context: Context) :
  PagedListAdapter<VodProgram, VodAdapter.ItemViewHolder>(DIFF_CALLBACK) {

  companion object {
    private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<VodProgram>() {
      // Row identity is the title alone, so two programs with the same title count as one item;
      // their contents are then compared with equals.
      override fun areItemsTheSame(oldItem: VodProgram, newItem: VodProgram): Boolean {
        return oldItem.title == newItem.title
      }

      override fun areContentsTheSame(oldItem: VodProgram, newItem: VodProgram): Boolean {
        return oldItem == newItem
      }
    }
  }

  class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val view: View = itemView
    /**
     * bind returns null when the view carries no data binding, and onBindViewHolder then leaves
     * the cell unbound.
     */
    val binding: ViewDataBinding? = DataBindingUtil.bind(itemView)
  }

  interface OnItemClickListener {
    fun onItemClickListener(id: Int)
  }

  lateinit var mListener: OnItemClickListener

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
    val binding = DataBindingUtil.inflate<ViewDataBinding>(
      LayoutInflater.from(
        parent.context
      ),
      R.layout.tv_list_vod_cell,
      parent,
      false
    ) as TvListVodCellBinding
    return ItemViewHolder(binding.getRoot())
  }

  /**
   * ビューのバインド
   */
  override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
    // getItem gives null for a placeholder of a page not yet loaded, and such a row is left as it
    // is until its page arrives.
    val vodContents = getItem(position)
    if (vodContents != null) {
      holder.binding?.apply {
        setVariable(BR.vod, vodContents)
        executePendingBindings()

        // The listener is set again on every bind, so a reused holder reports the program it shows
        // now, not the one it held before.
        holder.view.setOnClickListener {
          mListener.onItemClickListener(vodContents.id)
        }
      }
    }
  }

  fun setOnItemClickListener(listener: OnItemClickListener) {
    this.mListener = listener
  }
}
