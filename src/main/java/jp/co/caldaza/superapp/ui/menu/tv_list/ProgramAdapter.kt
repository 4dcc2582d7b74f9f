/*
 * Shows paged Program items as data-bound cells and reports the tapped program's url to a
 * listener. Cells are inflated from tv_list_program_cell, each holder binds its root view, and
 * onBindViewHolder pushes the program into the binding's program variable. DIFF_CALLBACK lets the
 * paging adapter match items by title and redraw them when they are no longer equal.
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
import jp.co.caldaza.superapp.databinding.TvListProgramCellBinding
import jp.co.caldaza.superapp.models.Program

class ProgramAdapter(
    private val context: Context
) : PagedListAdapter<Program, ProgramAdapter.ItemViewHolder>(DIFF_CALLBACK)
{
    /**
     * Must be set through setOnItemClickListener before any cell is tapped, or the click throws
     * because the lateinit property is still uninitialized.
     */
    lateinit var mListener: OnItemClickListener

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val binding = DataBindingUtil.inflate<TvListProgramCellBinding>(
            LayoutInflater.from(parent.context),
            R.layout.tv_list_program_cell,
            parent,
            false
        )
        return ItemViewHolder(binding.root)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        // getItem returns null for positions not yet loaded, and such cells are left unbound.
        getItem(position)?.let { itemData ->
            holder.binding?.run {
                // レイアウトの番組データ変数にセット
                setVariable(BR.program, itemData)
                // Applies the binding now rather than on the next frame, so a recycled cell does
                // not keep showing the previous program.
                executePendingBindings()
                holder.view.setOnClickListener {
                    mListener.onItemClickListener(itemData.url)
                }
            }
        }
    }

    class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(view)
    }

    interface OnItemClickListener {
        fun onItemClickListener(url: String)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mListener = listener
    }

    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Program>() {
            override fun areItemsTheSame(oldItem: Program, newItem: Program): Boolean {
                // Two programs sharing a title count as the same item.
                return oldItem.title == newItem.title
            }

            override fun areContentsTheSame(oldItem: Program, newItem: Program): Boolean {
                return oldItem == newItem
            }
        }
    }
}
