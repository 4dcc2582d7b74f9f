/*
 * Shows one row holding a single feature title string. VodFeatureFragment places one of these
 * above each series' cells and see-more row in its concatenated list.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import jp.co.caldaza.superapp.R

/**
 * VODの特集タイトルカスタムアダプタ
 */
class VodFeatureTitleCustomAdapter(private val featuretitle: String) : RecyclerView.Adapter<VodFeatureTitleCustomAdapter.ViewHolder>() {

  /**
   * View自分自身の宣言
   */
  class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val featureTitle: TextView = view.findViewById(R.id.feature_title)
  }

  override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
    val view = LayoutInflater.from(viewGroup.context).inflate(R.layout.vod_feature_title_list_item, viewGroup, false)
    return ViewHolder(view)
  }

  /**
   * It's a set value on the view.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    holder.featureTitle.text = featuretitle
  }

  override fun getItemCount(): Int {
    // Always one row, whatever the title, so each title section takes exactly one position in the
    // grid.
    return 1
  }
}
