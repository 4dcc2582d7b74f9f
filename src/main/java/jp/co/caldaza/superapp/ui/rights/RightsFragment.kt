/*
 * Displays a rights document fetched by a fixed ID, using TinyDocFragment's retrieve and
 * updateContent. The companion object keeps one shared instance, creating it on first request and
 * clearing it in onDestroy. onActivityCreated renders the view model's rights directly if they are
 * already set. Otherwise it retrieves the document on a GlobalScope coroutine and renders it on
 * the UI thread. Back pops the back stack inside TopActivity and goes through the back-press
 * dispatcher in any other activity.
 */
package jp.co.caldaza.superapp.ui.rights

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Space
import androidx.lifecycle.ViewModelProvider
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.tinydoc.TinyDocFragment
import jp.co.caldaza.superapp.ui.top.TopActivity
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class RightsFragment : TinyDocFragment() {

    companion object {
        const val DOC_RIGHTS = "51accc90-5eac-4ddf-b59d-d7a45a1c994f"

        private var instance: RightsFragment? = null

        private fun setInstance(rightsFragment: RightsFragment?) {
            instance = rightsFragment
        }

        // Shared instance, created on first use; bottom padding is reset on each request
        fun getInstance(): RightsFragment? {
            if (instance == null) {
                setInstance(RightsFragment())
            }
            // Callers that want the bottom space must set paddingBottom to true after this call
            // and before onCreateView runs.
            instance?.paddingBottom = false
            return instance
        }
    }

    /**
     * Read only in onCreateView: true shows the bottom Space, and false collapses it with GONE so
     * it takes no room.
     */
    var paddingBottom: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewModel = ViewModelProvider.NewInstanceFactory().create(RightsViewModel::class.java)

        val v = inflater.inflate(R.layout.rights_fragment, container, false)

        v.findViewById<Space>(R.id.paddingBottom).apply {
            visibility = if (!this@RightsFragment.paddingBottom) View.GONE else View.VISIBLE
        }

        return v
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val activity = requireActivity()

        requireActivity().findViewById<ImageButton>(R.id.back_button).also {
            // Inside TopActivity only this fragment's transaction is popped. Elsewhere the
            // dispatcher decides, which may finish the activity.
            if (activity is TopActivity) {
                it.setOnClickListener {
                    activity.supportFragmentManager.popBackStack()
                }
            } else {
                it.setOnClickListener {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            }
        }

        val requiredActivity= activity as? BaseActivity
        // Activities that are not a BaseActivity get no progress bar, because of the safe cast.
        requiredActivity?.showProgressBar()

        val model = viewModel as RightsViewModel

        when {
            model.rights != null -> {
                updateContent(model.rights, 0)
            }
            else -> {
                // Failures in retrieve go to ActivityCommon's errHandler. runOnUiThread is needed
                // because the coroutine runs off the main thread, while updateContent touches
                // views.
                GlobalScope.launch(ActivityCommon(context).errHandler) {
                    model.rights = retrieve(DOC_RIGHTS)
                    activity.runOnUiThread {
                        updateContent(model.rights, 0)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This makes the next getInstance build a new fragment instead of returning a destroyed
        // one.
        setInstance(null)
    }
}
