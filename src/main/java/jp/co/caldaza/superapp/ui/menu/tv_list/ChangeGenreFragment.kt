/*
 * Lets the user pick TV genres as toggle buttons in a wrapping flexbox list, or all genres at
 * once, and stores the choice as a comma-joined id string. Genres come from the
 * R.array.tvlist_genre resource, are held in items and handed to the adapter, and the confirm
 * button's background shows whether anything is picked. Confirm saves under
 * R.string.prefs_value_nowonair_catv_genre, and both confirm and cancel hand the NOW_ON_AIR tab
 * text back through fragment arguments before popping the back stack.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ToggleButton
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.AlignItems
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.infrastructure.FlexboxListAdapter
import jp.co.caldaza.superapp.models.FlexboxListItem
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.utils.PrefsUtils

class ChangeGenreFragment : BaseFragment(), View.OnClickListener {

    /**
     * Filled by setupLocalItems; the item click handler and the confirm button both read each
     * item's isPressed and id from this list.
     */
    private val items = ArrayList<FlexboxListItem>()
    private val adapter =
        FlexboxListAdapter(this)

    companion object {
        fun newInstance(): ChangeGenreFragment {
            return ChangeGenreFragment()
        }
        const val BUNDLE_KEY_TABTEXT = "BUNDLE_KEY_TABTEXT"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layout = inflater.inflate(R.layout.change_genre_fragment, container, false)

        // ジャンルアイテムクリック
        adapter.setOnItemClickListener(
            object : FlexboxListAdapter.OnItemClickListener {
                // Rebuilds the pressed ids on each tap only to pick the confirm button look: any
                // pressed item gives the search style, none gives the no-confirm style.
                override fun onItemClickListener(itemName: ToggleButton) {
                    val itemList = ArrayList<String>()
                    val confirmBtn = layout?.findViewById<Button>(R.id.confirm_button)
                    items.forEach {
                        if (it.isPressed) {
                            itemList.add(it.id)
                        }
                    }
                    if (itemList.isNotEmpty()) {
                        confirmBtn?.setBackgroundResource(R.drawable.button_search)
                    } else {
                        confirmBtn?.setBackgroundResource(R.drawable.button_no_confirm)
                    }
                }
            }
        )
        return layout
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val allGenre = view?.findViewById<ToggleButton>(R.id.button_allgenre)
        val confirmButton = view?.findViewById<Button>(R.id.confirm_button)
        val cancelButton = view?.findViewById<Button>(R.id.cancel_button)
        requireActivity()

        // layoutmanagerの設定
        val layoutManager = FlexboxLayoutManager(context).apply {
            flexDirection = FlexDirection.ROW
            flexWrap = FlexWrap.WRAP
            justifyContent = JustifyContent.FLEX_START
            alignItems = AlignItems.STRETCH
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter

        setupLocalItems()

        // 全てのジャンルボタン
        allGenre?.setOnClickListener {
            // Checking all genres gives the confirm style even with no item pressed; unchecking
            // falls back to the no-confirm style.
            if (allGenre.isChecked) {
                confirmButton?.setBackgroundResource(R.drawable.button_search)
            } else {
                confirmButton?.setBackgroundResource(R.drawable.button_no_confirm)
            }
            adapter.clearItems()
        }

        // 確定ボタン
        confirmButton?.setOnClickListener {
            val allItemList = ArrayList<String>()
            items.forEach {
                // An item is taken if pressed, or every item if all genres is checked; the
                // all-genres state is read only for unpressed items, and a missing button there
                // throws.
                if (it.isPressed || allGenre?.isChecked ?: throw NullPointerException()) {
                    allItemList.add(it.id)
                }
            }
            // For example pressed ids 2 and 5 give "2,5"; with nothing pressed and all genres
            // unchecked the string is empty, so nothing is saved and the screen stays open.
            val joinedAllItem: String = allItemList.joinToString(",")
            if (joinedAllItem.isNotEmpty()) {
                PrefsUtils.save(
                    requireContext(),
                    R.string.prefs_value_nowonair_catv_genre,
                    joinedAllItem
                )
                val bundle = Bundle()
                bundle.putString(BUNDLE_KEY_TABTEXT, TvListFragment.NOW_ON_AIR)
                with(requireActivity().supportFragmentManager) {
                    // Requires at least one back stack entry; the fragment whose tag equals the
                    // top entry's name receives the bundle before the pop is scheduled.
                    val topBackStackEntry =
                        getBackStackEntryAt(backStackEntryCount - 1)
                    val selectedFragment =
                        findFragmentByTag(topBackStackEntry.name)
                    // 戻り先の画面にBundleで情報を渡す
                    selectedFragment?.arguments = bundle
                    popBackStack()
                }
            }
        }
        // キャンセルボタン
        cancelButton?.setOnClickListener {
            val bundle = Bundle()
            bundle.putString(BUNDLE_KEY_TABTEXT, TvListFragment.NOW_ON_AIR)
            with(requireActivity().supportFragmentManager) {
                val topBackStackEntry =
                    getBackStackEntryAt(backStackEntryCount - 1)
                val selectedFragment =
                    findFragmentByTag(topBackStackEntry.name)
                selectedFragment?.arguments = bundle
                popBackStack()
            }
        }
    }

    private fun setupLocalItems() {
        val list = resources.getStringArray(R.array.tvlist_genre)
        items.clear()
        for (it in list) {
            // Each array entry is "name,id"; an entry without a comma makes index 1 throw.
            val itemName = it.split(",")[0]
            val itemId = it.split(",")[1]
            items.add(FlexboxListItem(itemName, itemId, false, null))
        }
        adapter.setItems(items)
    }

    /**
     * The fragment is passed to the adapter as its constructor argument, and this handler only
     * clears the all-genres toggle without changing the confirm button's background.
     */
    override fun onClick(view: View?) {
        // ジャンルが選択されたら全てのジャンルボタンを解除する
        val allGenreButton =
            requireView().findViewById<ToggleButton>(R.id.button_allgenre)
        allGenreButton?.isChecked = false
    }

    override fun onPause() {
        super.onPause()
        // ナビゲーションバーを表示
        val viewNav = requireActivity().findViewById<LinearLayout>(R.id.navigationRootView)
        // Runs on every pause, so the navigation bar is visible again whenever this screen leaves
        // the foreground.
        viewNav.visibility = View.VISIBLE
    }
}
