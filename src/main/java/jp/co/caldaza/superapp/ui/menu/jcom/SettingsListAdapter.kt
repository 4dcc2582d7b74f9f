/*
 * Presents a fixed array of SettingsListContent entries as list rows. It inflates the given layout
 * for each row and writes the entry's name into R.id.textView. Row ids come from each entry's
 * Feature id, which lets one click listener tell rows apart across lists.
 */
package jp.co.caldaza.superapp.ui.menu.jcom

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import jp.co.caldaza.superapp.R

class SettingsListAdapter(
        private val context: Context,
        private val contents: Array<SettingsListContent>,
        private val resource: Int)
    : BaseAdapter() {

    override fun getCount(): Int {
        return contents.size
    }

    override fun getItem(row: Int): SettingsListContent {
        return contents[row]
    }

    override fun getItemId(row: Int): Long {
        return contents[row].feature.id
    }

    override fun getView(row: Int, convertView: View?, container: ViewGroup): View? {
        // The cast throws ClassCastException unless the context is a FragmentActivity.
        val activity = context as FragmentActivity
        val settings = getItem(row)
        val view = convertView ?: activity.layoutInflater.inflate(
            resource,
            null
        )
        val textView = view?.findViewById<TextView>(R.id.textView)
        return if (textView != null) {
            textView.text = settings.name
            view
        } else {
            null
        }
    }

}
