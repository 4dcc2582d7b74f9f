/*
 * Groups the views that make up one tutorial entry so they can be passed around together; views
 * come in non-null but are stored as nullable, reassignable properties.
 */
package jp.co.caldaza.superapp.models

import android.view.View
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

/**
 *　チュートリアルの中身を保持
 *
 */
class TutorialLayout(
        comment: TextView,
        tableLayout: TableLayout,
        horizontalScrollView: HorizontalScrollView,
        linearLayout: LinearLayout,
        line :View

) {
    /**
     * Starts non-null from the constructor but may later be reassigned, including to null, so
     * readers must check.
     */
    var comment: TextView? = comment
    var tableLayout: TableLayout? = tableLayout
    var horizontalScrollView :HorizontalScrollView? = horizontalScrollView
    var linearLayout: LinearLayout? = linearLayout
    var line :View? = line
}
