/*
 * Shows one genre's VOD titles as a two-column paged grid, with an optional advertising banner
 * above it. onCreateView reads the title arguments, builds the ViewModel keyed by the title and
 * feeds its paged list into VodAdapter. Item taps either open the asset in an external app through
 * a URL scheme or show an app info dialog when that app is missing. onActivityCreated then fills
 * the title bar, fetches and sizes the banner in the background, and loads it on the main thread.
 * onDestroyView clears the ViewModel content.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.databinding.TvListVodFragmentBinding
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.appList.AppListInfoDialogFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.AppInstallUtils
import jp.co.caldaza.superapp.utils.UiUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 各ジャンルの VOD 配信番組一覧を表示するフラグメント
 */
class TvListVodFragment : BaseFragment() {

    /**
     * フラグメントに必要なデータバインディングオブジェクト
     */
    lateinit var binding: TvListVodFragmentBinding

    /**
     * VOD 配信番組一覧画面の ViewModel
     */
    internal lateinit var vodListViewModel: TvListVodViewModel

    /**
     * Created anew in each onCreateView, so each view gets a fresh adapter bound to the same
     * ViewModel list.
     */
    private lateinit var adapter: VodAdapter
    /**
     * Assigned only in onActivityCreated, so the banner code can use its error handlers but
     * onCreateView cannot.
     */
    private lateinit var activityCommon: ActivityCommon

    /** VOD 配信番組一覧画面のタイトル */
    private lateinit var title: String

    /** VOD 配信番組一覧画面のタイトルバーに表示するテキスト */
    private lateinit var titleBarText: String

    /** バナー画像のビュー */
    internal lateinit var bannerImage: ImageView

    companion object {
        /**
         * Sets no arguments; the caller must put "title" and "titleBarText" into the arguments
         * before onCreateView reads them.
         */
        fun newInstance(): TvListVodFragment {
            return TvListVodFragment()
        }

        /** バナー画像をリサイズする際の上限の基準値 */
        const val SCALE_CRITERIA: Int = 1080

        /** バナー画像をリサイズする際の基準値 */
        const val SCALE_DOWN_CRITERIA: Int = 728
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // String?.toString() never returns null, so a missing argument becomes the text "null"
        // instead of throwing.
        title = arguments?.getString("title").toString()
        titleBarText = arguments?.getString("titleBarText").toString()

        // The title is handed to the Factory, and the provider returns the same ViewModel for this
        // fragment across view re-creation.
        vodListViewModel = ViewModelProvider(this, TvListVodViewModel.Factory(title)).get(TvListVodViewModel::class.java)

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.tv_list_vod_fragment,
            container,
            false
        )

        // Two columns, so items fill the grid left to right, two per row.
        binding.tvListRecyclerview.layoutManager = GridLayoutManager(context, 2)
        binding.tvListRecyclerview.setHasFixedSize(true)

        adapter = VodAdapter(requireContext())
        vodListViewModel.mVodPagedList?.removeObservers(this)
        vodListViewModel.mVodPagedList?.observe(viewLifecycleOwner, { pagedList ->
            if (pagedList != null) {
                // A null list is skipped and the previous items stay shown. notifyDataSetChanged
                // below forces a full rebind after each submission.
                adapter.submitList(pagedList)
                adapter.notifyDataSetChanged()
            }
        })

        binding.tvListRecyclerview.adapter = adapter

        adapter.setOnItemClickListener(object : VodAdapter.OnItemClickListener {
            override fun onItemClickListener(id: Int) {
                // GlobalScope.launch with only a handler runs on Dispatchers.Default, so UI work
                // below must switch to Main explicitly.
                GlobalScope.launch(ActivityCommon(requireContext()).errHandler) {
                    // IDが6桁以上の場合アプリ起動
                    if (id.toString().length >= 6) {
                        // The asset is fetched before the scheme URI is built. A null asset still
                        // builds a URI, but no activity is started from it.
                        val asset = vodListViewModel.getAsset(id)
                        // ユーザがJ:COM会員の場合はJ:COMアプリ、リンクユーザの場合はSakuのURLスキームを設定
                        val (packageName, uri) = if (User.instance.isLinkUser()) {
                            Pair(
                                getString(R.string.jcom_saku_package_name),
                                Uri.parse("sakuvod://title/" + asset + "?isasset=true")
                            )
                        } else {
                            Pair(
                                getString(R.string.jcom_app_package_name),
                                Uri.parse("jcomapp://jp.co.caldaza.JcomApp/webview/contents/" + asset)
                            )
                        }
                        // The not-installed branch runs whether or not an asset was found.
                        if (!AppInstallUtils.isAppInstalled(packageName, requireContext())) {
                            // Entries are grouped by packageName and the first of each group is
                            // kept, so with duplicates the first cached entry wins. A package
                            // absent from the cache yields null, and nothing is shown.
                            val cachedApp = AppListCache.cache.groupBy { it.packageName }.mapValues { it.value[0] }[packageName]
                            cachedApp?.run {
                                // アプリを未だインストールしてない場合、アプリ情報詳細画面を表示する
                                withContext(Dispatchers.Main) { AppListInfoDialogFragment(cachedApp).show(childFragmentManager, "FullScreenAppInformationDialog") }
                            }
                        } else if (asset != null) {
                            // ログ送信
                            ActionLogManager.addOtherAppLog(requireContext(), packageName)
                            // ACTION_VIEW with the scheme URI selected above hands the asset to
                            // the installed app.
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                }
            }
        })
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Constructed here because the banner coroutines below need its handlers.
        activityCommon = ActivityCommon(context)
        // titleBar セクションのビュー
        val titleArea = requireView().findViewById<ConstraintLayout>(R.id.titleArea)
        val vodTitle = requireView().findViewById<TextView>(R.id.vod_title)
        val titleBar = requireView().findViewById<TextView>(R.id.titleBar)

        // タイトルバーセクションを設定する
        vodTitle.text = title
        // The title area is made visible here. The title text and bar text come from the arguments
        // read in onCreateView.
        titleArea.visibility = View.VISIBLE
        titleBar.text = titleBarText

        bannerImage = requireView().findViewById<ImageView>(R.id.banner_image)
        // Any failure while fetching or sizing the banner goes to errHandlerIgnore, and the screen
        // keeps working without a banner.
        GlobalScope.launch(activityCommon.errHandlerIgnore) {
            CookieManager.getInstance().setAcceptCookie(true)
            // バナーデータ取得
            val advertisingBanner =
                vodListViewModel.getAdvertisingBanner(
                    requireContext().getString(R.string.ad6s_area),
                    requireContext().getString(R.string.ad6s_model)
                )

            advertisingBanner?.let { banner ->
                val imageUrl = banner.ad6s?.top?.url
                // A banner without a top image URL is skipped entirely, including its click
                // handler.
                if (!imageUrl.isNullOrEmpty()) {
                    // Picasso's get() downloads synchronously, which is why this runs off the main
                    // thread. The bitmap is used only for its dimensions, and the image is loaded
                    // again below with resize.
                    val bitmap: Bitmap = Picasso.with(requireContext()).load(imageUrl).get()
                    val imageWidth = bitmap.width
                    val imageHeight = bitmap.height

                    // バナー画像をスマートフォンの画面幅に応じて変換する
                    // 728 < display <= 1080 の場合：画像のサイズを変換しない
                    // display <= 728 の場合  ：display の幅を導かせるように画像を縮小/拡大
                    // 1080 < display の場合       ：1080 を基準に画像を縮小/拡大
                    val displayInfo = resources.displayMetrics
                    // The screen width in dp. For example, 1080 px at density 3.0 gives 360 dp.
                    val screenWidthDp = displayInfo.widthPixels / displayInfo.density
                    val width = UiUtils.convertDp2Px(screenWidthDp, requireContext())
                    var scaleWidth: Int = 0
                    var scaleHeight: Int = 0

                    // The thresholds are compared against the pixel width. The three branches
                    // cover every non-NaN width.
                    if (width <= SCALE_DOWN_CRITERIA) {
                        // The banner is scaled so that its width equals the converted width,
                        // keeping its aspect ratio. For example, a 600×100 image with width 720
                        // gives a ratio of 1.2 and a size of 720×120.
                        val resizeRatio: Float = width / imageWidth.toFloat()
                        scaleWidth = (imageWidth * resizeRatio).toInt()
                        scaleHeight = (imageHeight * resizeRatio).toInt()
                    } else if (SCALE_DOWN_CRITERIA < width && width <= SCALE_CRITERIA) {
                        // For example, width 900 lies between 728 and 1080, so a 600×100 image
                        // stays 600×100.
                        scaleWidth = imageWidth
                        scaleHeight = imageHeight
                    } else if (SCALE_CRITERIA < width) {
                        // For example, width 1440 gives a ratio of 1440/1080 ≈ 1.333, so a 600×100
                        // image becomes 800×133.
                        val resizeRatio = width / SCALE_CRITERIA.toFloat()
                        scaleWidth = (imageWidth * resizeRatio).toInt()
                        scaleHeight = (imageHeight * resizeRatio).toInt()
                    }
                    // Callback は main スレッドが必要
                    GlobalScope.launch(Dispatchers.Main + activityCommon.errHandlerIgnore) {
                        // 画像をバナーに設定
                        Picasso.with(requireContext()).load(imageUrl).resize(scaleWidth, scaleHeight).into(bannerImage, object : Callback {
                            // The banner becomes visible only after the resized image has loaded
                            // into it.
                            override fun onSuccess() {
                                // ロードに成功したら、バナーを表示
                                bannerImage.visibility = View.VISIBLE
                            }
                            // On a load failure the banner's visibility is left unchanged.
                            override fun onError() {
                                // Do nothing.
                            }
                        })
                        // バナーをクリック時に open の URL を開く
                        bannerImage.setOnClickListener {
                            // The open URL is read from the captured banner at click time, and
                            // each tap launches a new ACTION_VIEW intent.
                            val uri = Uri.parse(banner.ad6s?.open)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        // タイトルバーにある戻るボタンを押したときの処理
        requireActivity().findViewById<ImageButton>(R.id.back_button).setOnClickListener {
            // If the fragment is detached, activity is null and the tap does nothing. Otherwise
            // the top back-stack entry is popped.
            activity?.run {
                supportFragmentManager?.popBackStack()
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The ViewModel outlives the view, so its content is cleared each time the view is
        // destroyed.
        vodListViewModel.clearContent()
    }
}
