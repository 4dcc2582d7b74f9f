/*
 * Shows the app's debug log file in a scrolling text view and scrolls to the end once the text is
 * in place.
 */
package jp.co.caldaza.superapp.ui.menu.log

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import java.io.File
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseFragment

class LogFragment : BaseFragment() {

    companion object {
        fun newInstance() = LogFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.log_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The log is read from debug.log directly under the app's private files directory; if the
        // file is absent, the text view keeps whatever its layout defines.
        val logFilePath = context!!.filesDir.path.toString() + "/debug.log"
        val logFile = File(logFilePath)
        if (logFile.exists()) {
            view!!.findViewById<TextView>(R.id.message).text = logFile.readText()

            // Scroll to Bottom
            val sv: ScrollView = view!!.findViewById(R.id.scroll)
            // Posting defers the scroll until after layout has measured the new text; scrolling
            // right away would use the old content height.
            sv.post {
                sv.fullScroll(View.FOCUS_DOWN)
            }

        }
    }

}
