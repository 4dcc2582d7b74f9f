/*
 * Shows a fixed list of VodProgram cells, each with a rounded image loaded by Picasso and the
 * program's title, and passes a tapped cell's program id to the listener. The list is never
 * changed after construction, so the row count is simply its size. listener is lateinit and must
 * be set through setOnItemClickListener before any tap.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.VodProgram

/**
 * VODの特集カスタムカスタムアダプター
 */
class VodFeatureCustomAdapter(private val vodList: ArrayList<VodProgram>) : RecyclerView.Adapter<VodFeatureCustomAdapter.ViewHolder>() {

  interface OnItemClickListener : AdapterView.OnItemClickListener {
    /**
     * The inherited AdapterView callback gets an empty default body, so implementers only have to
     * write onItemClickListener.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    fun onItemClickListener(id: Int)
  }

  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val view: View = view
    val vodImage: ImageView = view.findViewById(R.id.logo)
    val vodTitle: TextView = view.findViewById(R.id.title)
  }

  lateinit var listener: OnItemClickListener

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.tv_list_vod_cell, parent, false)
    return ViewHolder(view)
  }

  /**
   * It's a set value on the view.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    val radius = 10
    val corner = 0
    val transform = RoundedTransformation(radius, corner)
    // position indexes vodList directly, because this adapter has no header or footer rows.
    val vodContents = vodList[position]

    // 画像読み込み
    Picasso.with(holder.itemView.context).load(vodContents.imageurl).transform(transform).into(holder.vodImage)
    // タイトル取得
    holder.vodTitle.text = vodContents.title
    // click listener
    /**
     * the click action on the whole cell area.
     */
    holder.view.setOnClickListener {
      // The lambda captures this bind's program, so a recycled cell reports the program it shows
      // now.
      listener.onItemClickListener(vodContents.id)
    }
  }

  /**
   * 番組セルをクリックして、リスナーを設置する
   */
  fun setOnItemClickListener(listener: OnItemClickListener) {
    this.listener = listener
  }

  /**
   * Number of cells.
   */
  override fun getItemCount(): Int {
    return vodList.size
  }
}
