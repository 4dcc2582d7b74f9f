/*
 * Shows the rules screen by fetching three documents and rendering them in order through the
 * inherited updateContent. One shared instance lives in the companion: it is made on the first
 * getInstance call and cleared in onDestroy. getInstance resets paddingBottom to false, so a
 * caller that wants the spacer sets it afterwards, before the view is created. The back button is
 * wired by host activity type. The documents then come from the view model if agreement and
 * privacy policy are both set, or are retrieved in a coroutine.
 */
package jp.co.caldaza.superapp.ui.rules

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.Space

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.ui.BaseActivity
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.tinydoc.TinyDocFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * 利用規約画面Fragment
 */
class RulesFragment : TinyDocFragment() {

    companion object {
        private var instance:RulesFragment? = null

        const val DOC_AGREEMENT = "20bc4a38-65a5-4a7a-b08a-311c8a536492"
        const val DOC_PRIVACY_POLICY = "1cdbaad7-79c1-495b-b6e6-ad11d3b00011"
        const val DOC_ADSENSE = "4416265b-9289-45d3-be96-6f166148aac5"

        private fun setInstance(instance: RulesFragment) {
            this.instance = instance
        }

        fun getInstance() :RulesFragment? {
            if (instance == null )         //初回アクセス時に生成する
                this.setInstance(RulesFragment())
            this.instance?.paddingBottom = false
            return this.instance
        }

    }

    var paddingBottom =false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // NewInstanceFactory.create instantiates a new RulesViewModel each time rather than
        // reusing one from a store.
        viewModel = ViewModelProvider.NewInstanceFactory().create(RulesViewModel::class.java)
        val view = inflater.inflate(R.layout.rules_fragment, container, false)
        // The Space is shown only if paddingBottom was true at inflation time; changing the flag
        // later does not touch an existing view.
        view.findViewById<Space>(R.id.paddingBottom).visibility = if(paddingBottom)View.VISIBLE else View.GONE
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity = requireActivity()

        val back = requireActivity().findViewById<ImageButton>(R.id.back_button)
        if (activity is TopActivity) {
            back.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    val fm: FragmentManager = activity.supportFragmentManager

                    fm.popBackStack()
                }
            })
        } else if (activity is RulesActivity) {
            back.setOnClickListener(object: View.OnClickListener {
                override fun onClick(v: View?) {
                    activity.onBackPressedDispatcher.onBackPressed()
                }
            })
        } else {
            // Any other host gets no listener, no progress bar and no content; the method only
            // logs and stops.
            Timber.d(activity.getString(R.string.something_is_wrong))
            return
        }

        (activity as? BaseActivity)?.showProgressBar()

        val rulesViewModel = viewModel as RulesViewModel
        if (rulesViewModel.agreement != null   &&  rulesViewModel.privacyPolicy != null) {
            // updateContent takes the sequence number to start from and returns the next one, so
            // the documents are chained in order: agreement, privacy policy, adsense.
            var next_seq = updateContent(rulesViewModel.agreement, 0)
            next_seq = updateContent(rulesViewModel.privacyPolicy, next_seq )
            next_seq = updateContent(rulesViewModel.adsense, next_seq )
        } else {
            GlobalScope.launch(ActivityCommon(context).errHandler) {
                rulesViewModel.agreement = retrieve(DOC_AGREEMENT) //利用規約
                rulesViewModel.privacyPolicy = retrieve(DOC_PRIVACY_POLICY) //個人情報保護方針
                rulesViewModel.adsense = retrieve(DOC_ADSENSE) //広告規約

                // retrieve runs inside the coroutine off the main thread, so rendering is posted
                // back to the UI thread; failures go to the ActivityCommon error handler.
                activity.runOnUiThread {
                    var next_seq = updateContent(rulesViewModel.agreement, 0)
                    next_seq = updateContent(rulesViewModel.privacyPolicy, next_seq )
                    next_seq = updateContent(rulesViewModel.adsense, next_seq )
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        instance = null
    }
}
