/*
 * Binds a list of AppData to rows inflated from app_list_item, showing each app's icon, name and
 * text. The ViewHolder looks up its three views once when the row is created, and onBindViewHolder
 * fills them for each position. If the package is installed on the device, the icon comes from the
 * package manager; otherwise Picasso loads notInstallIcon. Row clicks go to the one listener
 * stored by setOnItemClickListener, which must be set before any row is clicked.
 */
package jp.co.caldaza.superapp.ui.appList

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import java.util.ArrayList

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.utils.AppInstallUtils

class AppListCustomAdapter (
    private val appList: ArrayList<AppData>,
) : RecyclerView.Adapter<AppListCustomAdapter.ViewHolder>() {

    /**
     * Gives onItemClick an empty body, so implementers only supply onItemClickListener, which
     * receives the clicked AppData.
     */
    interface OnItemClickListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long){}
        fun onItemClickListener(appData: AppData)
    }

    // widget
    class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {
        val appIcon: ImageView = view.findViewById(R.id.iconImage)
        val appName: TextView = view.findViewById(R.id.name)
        val appInfo: TextView = view.findViewById(R.id.explanation)
    }
    // variable
    lateinit var listener: OnItemClickListener

    /**
     * ViewHolderの作成
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.app_list_item, parent, false)
        return ViewHolder(view)
    }

    /**
     * Listのサイズを返す
     */
    override fun getItemCount() = appList.size

    /**
     * 各widgetへの反映
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val app = appList[position]
        val context = holder.itemView.context
        if(AppInstallUtils.isAppInstalled(app.packageName, context)) {
            val pm = context.packageManager
            holder.appIcon.setImageDrawable(pm.getApplicationIcon(app.packageName))
        }
        else {
            Picasso.with(context).load(app.notInstallIcon).into(holder.appIcon);
        }
        holder.appName.text = app.appName
        holder.appInfo.text = app.text

        // 項目クリック処理
        holder.view.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Fetches the item by the position captured at bind time; reading listener here
                // throws if setOnItemClickListener was never called.
                listener.onItemClickListener(appList[position])
            }
        })
    }

    /**
     * クリックインタフェース設定
     */
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }
}
