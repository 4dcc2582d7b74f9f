package jp.co.caldaza.superapp.ui.menu.support.tsorder

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.utils.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * errorId is given to the constructor and kept in the arguments, so the screen comes back with it
 * when the framework recreates the fragment. A null id is shown as "null" in the label, and the when
 * below sends it to the else branch.
 */
class TsErrorFragment() : BaseFragment() {

    constructor(errorId: String?) : this() {
        arguments = Bundle().apply { putString(EXTRA_KEY_ERROR_ID, errorId) }
    }

    val errorId: String?
        get() = arguments?.getString(EXTRA_KEY_ERROR_ID)

    // Closes the ETSA006 screen after 5 seconds; cancelled when the screen pauses.
    private var closeJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.ts_error_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The views are looked up in the activity's hierarchy, not the fragment's own view, so
        // these ids must exist there.
        val errorCode = requireActivity().findViewById<TextView>(R.id.errorCode)
        val okButton = requireActivity().findViewById<Button>(R.id.okButton)

        errorCode.text = "エラーID:${errorId}"

        okButton.setOnClickListener {
            // Needs at least one back stack entry. Popping entry 0 inclusively empties the whole
            // back stack.
            requireActivity().supportFragmentManager.getBackStackEntryAt(0).let {
                requireActivity().supportFragmentManager.popBackStack(
                    it.id,
                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                )
            }
            // Runs the pop now, so the SupportFragment replace below lands on an empty stack.
            requireActivity().supportFragmentManager.executePendingTransactions()
            requireActivity().runOnUiThread {
                requireActivity()
                    .supportFragmentManager
                    .beginTransaction()
                    .replace(R.id.nav_host_fragment, SupportFragment())
                    .commit()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as BaseActivity).hideProgressBar()
        val errorDetail = requireActivity().findViewById<TextView>(R.id.errorDetail)
        val okButton = requireActivity().findViewById<Button>(R.id.okButton)

        when (errorId) {
            "ETSA006" -> {
                errorDetail.text = getString(R.string.ts_error_message_5sec_back)
                // No button is needed because this screen closes itself.
                okButton.visibility = View.GONE
                // Close this screen automatically after 5 seconds
                var activity: FragmentActivity? = requireActivity()
                // The 5000 ms wait runs off the UI thread so the screen stays responsive. The
                // fragment removal and pop must run back on the UI thread, and don't once onPause
                // has cancelled the job; each onResume starts the wait anew.
                closeJob = GlobalScope.launch {
                    delay(5000L)
                    withContext(Dispatchers.Main) {
                        activity?.supportFragmentManager?.beginTransaction()
                            ?.remove(this@TsErrorFragment)?.commit()
                        activity?.supportFragmentManager?.popBackStack()
                        activity = null
                    }
                }
            }
            "ESYS008" -> {
                // Makes links in the HTML message clickable. The plain-text ETSR019 branch doesn't
                // set it.
                errorDetail.movementMethod = LinkMovementMethod.getInstance()
                errorDetail.text =
                    UiUtils.fromHtml(getString(R.string.ts_error_message_sp_maintenance))
            }
            "ETSA002",
            "ETSA008",
            "ETSA009",
            "ETSA010",
            "ETSA012" -> {
                errorDetail.movementMethod = LinkMovementMethod.getInstance()
                errorDetail.text =
                    UiUtils.fromHtml(getString(R.string.ts_error_message_etsr004))
            }
            "ETSA011",
            "EAPI002" -> {
                errorDetail.movementMethod = LinkMovementMethod.getInstance()
                errorDetail.text =
                    UiUtils.fromHtml(getString(R.string.ts_error_message_etsr003))
            }
            "ETSR019" -> {
                errorDetail.text = getString(R.string.ts_error_message_sp)
            }
            else -> {
                errorDetail.movementMethod = LinkMovementMethod.getInstance()
                errorDetail.text =
                    UiUtils.fromHtml(getString(R.string.ts_error_message_else))
            }
        }
    }

    override fun onPause() {
        super.onPause()
        closeJob?.cancel()
    }

    companion object {
        private const val EXTRA_KEY_ERROR_ID = "EXTRA_KEY_ERROR_ID"
    }
}
