/*
 * Shows a list of tutorials for one service category and an optional model number, and opens
 * detail or search screens from it. A caller builds the fragment with newInstance, which packs the
 * category and model number into the arguments bundle. Once the activity exists, the fragment
 * reads them back, wires the back and search buttons, and asks TutorialViewModel for the
 * tutorials. The view model's callback wraps the results in a TutorialCustomAdapter, whose item
 * clicks open a ResultFragment. The list is then bound on the main thread and the progress bar is
 * hidden. Both forward navigations replace nav_host_fragment and join the back stack.
 */
package jp.co.caldaza.superapp.ui.menu.support.tutorial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageButton
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.const.ResultScreenType
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.models.TutorialData
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.result.ResultFragment
import jp.co.caldaza.superapp.ui.menu.support.trouble.TroubleSearchFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TutorialFragment : BaseFragment() {

    /**
     * Set in onActivityCreated before any use, and used to show and hide the progress bar around
     * the load.
     */
    private lateinit var activityCommon: ActivityCommon

    companion object {
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        private const val EXTRA_KEY_MODEL_NO = "EXTRA_KEY_MODEL_NO"

        /**
         * Use this to create the fragment, since onActivityCreated expects the category in the
         * arguments; modelNo may be null and is passed on to the view model and ResultFragment as
         * it is.
         */
        fun newInstance(
            serviceCategory: ServiceCategory,
            modelNo: String?
        ) = TutorialFragment().apply {
            arguments = Bundle().run {
                putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                putString(EXTRA_KEY_MODEL_NO, modelNo)
                // run returns its last expression, so the Bundle itself must come last for it to
                // become the arguments.
                this
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.tutorial_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        activityCommon = ActivityCommon(context)

        // Reads the category back with the same key newInstance used; the non-null cast needs the
        // category to be present.
        val serviceCategory = arguments?.getSerializable(
            EXTRA_KEY_SERVICE_CATEGORY
        ) as ServiceCategory
        val modelNo = arguments?.getString(EXTRA_KEY_MODEL_NO)

        view?.findViewById<ImageButton>(R.id.back_button)?.setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }

        // Opens the trouble search for the same category; because the transaction joins the back
        // stack, going back returns to this list.
        view?.findViewById<FloatingActionButton>(R.id.fanction_button)?.setOnClickListener {
            val fragment = TroubleSearchFragment.newInstance(serviceCategory)
            requireActivity().supportFragmentManager.beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .addToBackStack(fragment.tag)
                .commit()
        }

        // The view model gets the category number as text; for example, a categoryNum of 3 becomes
        // "3".
        val serviceType = serviceCategory.categoryNum.toString()

        val recyclerView = requireView().findViewById<RecyclerView>(R.id.tutorial_list_recycler_view)
        val viewManager = LinearLayoutManager(requireContext())

        val viewModel = ViewModelProvider(this).get(TutorialViewModel::class.java)

        // The progress bar stays up until the list is bound inside the callback below.
        activityCommon.showProgressBar()
        // The load runs on a background dispatcher, and exceptions in this coroutine go to the
        // error handler from ActivityCommon.
        GlobalScope.launch(ActivityCommon(requireContext()).errHandler) {
            viewModel.getTutorial(requireContext(),
                    serviceType,
                    User.instance.corp,
                    modelNo,
                    { results ->
                        val viewAdapter = TutorialCustomAdapter(results)
                        viewAdapter.setOnItemClickListener(object :TutorialCustomAdapter.OnItemClickListener{
                            override fun onItemClick(
                                parent: AdapterView<*>?,
                                view: View?,
                                position: Int,
                                id: Long
                            ) {
                                // Only forwards to the interface default, because selection is
                                // handled in onItemClickListener.
                                super.onItemClick(parent, view, position, id)
                            }

                            override fun onItemClickListener(item: TutorialData) {
                                // Passes the tapped item's URL, id, trouble info, phone number and
                                // memo to the result screen, along with this list's category and
                                // model number.
                                val fragment = ResultFragment.newInstance(ResultScreenType.TUTORIAL, serviceCategory, item.tutorialUrl,
                                        item.tutorialId, modelNo, item.troubleInfo, item.telephoneNo, item.memo, "0")
                                requireActivity().supportFragmentManager.beginTransaction()
                                    .replace(R.id.nav_host_fragment, fragment)
                                    .addToBackStack(fragment.tag)
                                    .commit()
                            }
                        })


                        // Bind the list on the main thread
                        GlobalScope.launch (Dispatchers.Main + requireContext().let { ActivityCommon(it).errHandler }) {
                            // Views may only be changed on the main thread, so the adapter built
                            // in the callback is attached here.
                            recyclerView.apply {
                                layoutManager = viewManager
                                // Tells RecyclerView that item changes do not change its own size,
                                // so it can skip some relayouts.
                                setHasFixedSize(true)
                                adapter = viewAdapter
                            }
                            activityCommon.hideProgressBar()
                        }
                    }
            )
        }
    }
}
