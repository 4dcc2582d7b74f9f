/*
 * Shows a search bar under the chosen service category's title and, on submit, hides the keyboard
 * and opens FaqSearchResultFragment with the query URL-encoded. The category comes through the
 * arguments set by newInstance and only supplies the header text. Typing alone triggers nothing;
 * only submission navigates, and the result screen is put on the back stack so back returns here.
 */
package jp.co.caldaza.superapp.ui.menu.support.trouble

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageButton
import android.widget.SearchView
import android.widget.TextView
import java.net.URLEncoder
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.menu.support.tutorial.FaqSearchResultFragment

class TroubleSearchFragment : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.trouble_search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val bundle = arguments
        // Non-null cast: the fragment must be created through newInstance or this throws.
        val targetCategory = bundle?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY) as ServiceCategory

        val title = requireView().findViewById<TextView>(R.id.title)
        title.text = targetCategory.groupText

        val searchView = view?.findViewById<SearchView>(R.id.faq_searchbar)
        searchView?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // キーボードを閉じる
                val imm = activity?.currentFocus?.let {
                    activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                }
                // The input manager is looked up only when a view has focus; otherwise imm is null
                // and the safe call skips hiding.
                imm?.hideSoftInputFromWindow(activity?.currentFocus?.windowToken, 0)

                // 検索結果を表示する。検索語はURLに付けるためエンコードする
                val fragment = FaqSearchResultFragment.newInstance(
                    URLEncoder.encode(query, "UTF-8")
                )
                // URLEncoder.encode turns "wifi error" into "wifi+error" before it reaches the
                // result screen, which is pushed onto the back stack.
                requireActivity().supportFragmentManager.beginTransaction()
                    .replace(R.id.nav_host_fragment, fragment).addToBackStack(fragment.tag).commit()
                // Returning true tells SearchView the submit is handled, so it takes no default
                // action.
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                // Returning false leaves text changes to SearchView's default handling.
                return false
            }
        })

        requireView().findViewById<ImageButton>(R.id.backButton).setOnClickListener {
            requireActivity().supportFragmentManager.popBackStack()
        }
    }

    companion object {

        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"

        fun newInstance(serviceCategory: ServiceCategory): TroubleSearchFragment {
            return TroubleSearchFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                }
            }
        }
    }
}
