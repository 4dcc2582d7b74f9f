/*
 * Shows a single row whose text is the genre string given at construction; each created holder
 * inflates the genre list item layout and every bind writes that same string, since the item count
 * is fixed at one.
 */
package jp.co.caldaza.superapp.ui.appList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.R

/**
 * RecyclerViewAdapter
 */
class AppListGenreCustomAdapter(
    private val genre: String) : RecyclerView.Adapter<AppListGenreCustomAdapter.ViewHolder>() {

    /**
     * ViewHolder
     * @param view
     */
    class ViewHolder(
        view: View) : RecyclerView.ViewHolder(view) {
        val appGenre: TextView = view.findViewById(R.id.app_genre)
    }

    /**
     * RecyclerViewの生成
     */
    override fun onCreateViewHolder(
        viewGroup: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.app_genre_list_item, viewGroup, false)
        return ViewHolder(view)
    }

    /**
     * リスト位置
     */
    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int
    ) {
        // Position is ignored because position 0 is the only one.
        holder.appGenre.text = genre
    }

    /**
     * 要素総数
     */
    override fun getItemCount() = 1
}
