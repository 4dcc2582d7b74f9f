/*
 * Shows every app from AppListViewModel in one RecyclerView, grouped into sections by genre, each
 * made of a genre header followed by that genre's apps. onActivityCreated requests the list inside
 * a coroutine. On success it moves to the main thread and, for each genre in order of first
 * appearance, builds a header adapter with appGenreList and a filtered app adapter with
 * appListShow, then nests both into ConcatAdapters. On failure a long Toast is shown. Tapping an
 * app launches it when it is installed, and otherwise opens AppListInfoDialogFragment for it.
 */
package jp.co.caldaza.superapp.ui.appList

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.AppInstallUtils

class AppListFragment : BaseFragment() {

    companion object {
        fun newInstance(): AppListFragment{
            return AppListFragment()
        }
    }

    /**
     * Only inflates the layout; the RecyclerView is set up later in onActivityCreated, where
     * requireView() returns this view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.app_list_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        val recyclerViewAll: RecyclerView = requireView().findViewById(R.id.app_genre_list_recycler_view)
        val layoutManager = LinearLayoutManager(requireContext())

        // 変数初期化
        val genreList = ArrayList<String>()
        // ViewModelProvider(this) scopes the view model to this fragment.
        val viewModel = ViewModelProvider(this).get(AppListViewModel::class.java)
        lateinit var appListGenreCustomAdapter: AppListGenreCustomAdapter
        lateinit var appListCustomAdapter: AppListCustomAdapter
        var appGenreListCombined: ConcatAdapter? = null
        var appGenreListCombinedwithAppList: ConcatAdapter? = null

        // アプリ一覧を取得し、ジャンルごとに見出しとアプリ一覧を連結して表示する
        GlobalScope.launch(ActivityCommon(requireContext()).errHandler) {
            val context = requireContext()
            viewModel.getAppList(
                context, onSuccess = { arrayList ->
                    //getAppListが成功した場合
                    GlobalScope.launch(Dispatchers.Main + ActivityCommon(requireContext()).errHandler) {
                            // A null result adds no sections and leaves the RecyclerView without
                            // an adapter.
                            arrayList?.forEach { appData ->
                                if (!genreList.contains(appData.genre)) {
                                    genreList.add(appData.genre)

                                    appListGenreCustomAdapter = appGenreList(appData.genre)
                                    appListCustomAdapter = appListShow(arrayList, appData.genre)
                                    recyclerViewAll.layoutManager = layoutManager
                                    recyclerViewAll.setHasFixedSize(true)
                                    // The first section becomes the root adapter; each later
                                    // section wraps the previous root together with a new
                                    // header/list pair. With genres A, B, C the adapter ends as
                                    // Concat(Concat(Concat(hA, lA), Concat(hB, lB)), Concat(hC, lC)).
                                    if (appGenreListCombined == null) {
                                        appGenreListCombined = ConcatAdapter(appListGenreCustomAdapter,
                                            appListCustomAdapter)
                                        recyclerViewAll.adapter = appGenreListCombined
                                    } else {
                                        val appGenreListandList = ConcatAdapter(appListGenreCustomAdapter, appListCustomAdapter)
                                        appGenreListCombinedwithAppList = ConcatAdapter(appGenreListCombined!!, appGenreListandList)

                                        recyclerViewAll.adapter = appGenreListCombinedwithAppList
                                        appGenreListCombined = appGenreListCombinedwithAppList
                                    }
                                }
                            }
                    }
                },
                onFail = { //getAppListが失敗した場合
                    Toast.makeText(this@AppListFragment.context, "アプリ一覧の取得に失敗しました", Toast.LENGTH_LONG).show()
                }
            )
        }
    }

    /**
     * Wraps the genre name in a header adapter; one is made for each distinct genre.
     */
    fun appGenreList(genre: String): AppListGenreCustomAdapter {
        return AppListGenreCustomAdapter(genre)
    }

    fun appListShow(appArrayList:ArrayList<AppData>,selectedGenre:String): AppListCustomAdapter {

        // Keeps only apps whose genre equals selectedGenre, in their original order, and leaves
        // the passed list unchanged.
        val arrayList = ArrayList<AppData>()
        appArrayList.forEach{appData ->
            if (selectedGenre == appData.genre) {
                arrayList.add(appData)
            }
        }

        val customAdapter = AppListCustomAdapter(arrayList)
        customAdapter.setOnItemClickListener(object: AppListCustomAdapter.OnItemClickListener {
            override fun onItemClickListener(appData: AppData) {
                val packageNameforIntent = appData.packageName
                // An installed app is opened through its launch intent from the package manager,
                // and a log entry is recorded first.
                if(AppInstallUtils.isAppInstalled(packageNameforIntent, requireContext())){
                    try{
                        ActionLogManager.addOtherAppLog(requireContext(), appData.packageName)
                        val intent = requireActivity().packageManager?.getLaunchIntentForPackage(appData.packageName)
                        // Any exception from logging, resolving or starting the activity is logged
                        // with Timber and handled with the same info dialog shown for an app that
                        // isn't installed.
                        startActivity(intent)
                    }catch(e:Exception){
                        Timber.e(e)
                        val dialog = AppListInfoDialogFragment (appData)
                        // Both branches show the dialog on childFragmentManager under one tag, so
                        // it belongs to this fragment.
                        dialog.show(childFragmentManager, "FullScreenAppInformationDialog")
                    }
                }else{
                    val dialog = AppListInfoDialogFragment (appData)
                    dialog.show(childFragmentManager, "FullScreenAppInformationDialog")
                }
            }
        })

        return customAdapter
    }


}
