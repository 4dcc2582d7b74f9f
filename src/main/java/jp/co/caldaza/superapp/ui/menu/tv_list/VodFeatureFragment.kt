/*
 * Builds the VOD feature screen: a two-column grid in which each series appears as a title row,
 * its program cells and a see-more row, with an optional advertising banner above it.
 * onActivityCreated fetches the program list through VodFeatureViewModel. Then, on the main
 * thread, it walks the flat list and, for each new feature title, chains a title adapter, a cell
 * adapter and a see-more adapter onto one growing ConcatAdapter. shortContentNumList records
 * series with fewer than four programs, so the span lookup can keep title and see-more rows at
 * full width. A program tap opens an external app or its info dialog, and a see-more tap replaces
 * the screen with TvListVodFragment.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.jakewharton.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.models.VodProgram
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
 * SpanSizeLookup の invoke 拡張（処理なし）
 */
private operator fun GridLayoutManager.SpanSizeLookup.invoke(spanSizeLookup: GridLayoutManager.SpanSizeLookup?) {
}

class VodFeatureFragment : BaseFragment() {
    private lateinit var activityCommon: ActivityCommon
    internal lateinit var vodFeatureViewModel: VodFeatureViewModel
    private lateinit var titleBarText: String
    internal lateinit var bannerImage: ImageView

    /**
     * Base banner size in dp; onActivityCreated scales width and height by the same factor,
     * keeping the 728:136 ratio.
     */
    private val BANNER_WIDTH = 728
    private val BANNER_HEIGHT = 136
    /**
     * The key is the recycler position of a short series' see-more row, and the value is that
     * series' program count (1 to 3). It is written while the adapters are built and read by the
     * span lookup.
     */
    private var shortContentNumList: MutableMap<Int, Int> = mutableMapOf<Int, Int>()

    companion object {
        fun newInstance() = VodFeatureFragment()

        const val TAG_NAME = "vod"

        // Shared by all instances: one Picasso built on the client from
        // ApiClient.getClientWithCookie, used only for the banner image.
        val downloader = OkHttp3Downloader(ApiClient.getClientWithCookie())
        val picasso =
            Picasso.Builder(MainApplication.applicationContext()).downloader(downloader).build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.vod_feature_fragment, container, false).apply {
        // NewInstanceFactory needs VodFeatureViewModel to have a no-argument constructor; the view
        // model is scoped to this fragment.
        ViewModelProvider(this@VodFeatureFragment, ViewModelProvider.NewInstanceFactory()).get(
            VodFeatureViewModel::class.java
        ).let {
            vodFeatureViewModel = it
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.vod_feature_recycler_view)

        val gridLayoutManager = GridLayoutManager(requireContext(), 2, RecyclerView.VERTICAL, false).also {
            it.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Example: a first series with 2 programs takes position 0 for its title, 1 and 2
                // for its cells and 3 for see-more, recorded as key 3, value 2. Position 3 maps to
                // 3 but is a key, so it gets span 2. Position 4 has key 3 before it, adds 2 and
                // maps to 6 % 6 = 0, so the next title is full width. Positions 5 to 8 map to 1 to
                // 4 and take one column each.
                override fun getSpanSize(position: Int): Int {
                    var plusItemNumForPosition: Int = 0

                    // 手前にある短いシリーズの不足分だけポジションをずらす
                    shortContentNumList.entries.forEach {
                        val pos = it.key
                        val shortContentNum = it.value
                        if (pos < position){
                            // Each earlier short series is padded by its missing programs, so
                            // later positions line up with the six-slot pattern of a full series:
                            // title, four cells, see-more.
                            plusItemNumForPosition += 4 - shortContentNum
                        }
                    }

                    // 合わせたポジション
                    val matchPosition: Int = (position + plusItemNumForPosition) % 6

                    //1番目と6番目がカスタムアダプターのポジションのため
                    if (matchPosition == 0 || matchPosition == 5){
                        return 2    //横全部使う
                    // 短いシリーズの位置
                    } else if (shortContentNumList.containsKey(position)){
                        // A short series' see-more row falls on a half-width slot (matchPosition 3
                        // for two programs), so it is matched by its exact position instead.
                        return 2    //横全部使う
                    } else {
                        return 1    //半分ずつ
                    }
                }
            }
        }
        val topTitleArea = requireView().findViewById<ConstraintLayout>(R.id.titleArea)
        val currentTv = requireView().findViewById<TextView>(R.id.vod_title)
        val titleList = arrayListOf<String>()
        var featureTitleAdapter: VodFeatureTitleCustomAdapter? = null
        var featureListAdapter: VodFeatureCustomAdapter? = null
        var featureSeeMoreAdapter: VodSeeMoreCustomAdapter? = null
        var mergeAdapter: ConcatAdapter? = null
        var concatAdapter: ConcatAdapter? = null

        // The program list is loaded here and a failure shows a toast. The banner coroutine below
        // runs on its own, using errHandlerIgnore.
        GlobalScope.launch(ActivityCommon(requireContext()).errHandler) {

            // The success callback receives the flat program list and vodNumsList, the program
            // count of each series in series order. All view work is moved to the main thread.
            vodFeatureViewModel.getVodList(requireContext(), { vodArrayList, vodNumsList ->
                GlobalScope.launch(Dispatchers.Main + ActivityCommon(requireContext()).errHandler) {
                    // Set before any see-more adapter exists, so the lateinit is ready whenever a
                    // see-more tap reads it.
                    titleBarText = vodFeatureViewModel.titleBarText.toString()
                    currentTv.text = titleBarText

                    // itemInRecyclerview pads index as if every series had four entries, so (index
                    // + itemInRecyclerview) / 4 is the series number. Example: series 0 has two
                    // programs at indices 0 and 1, and after it the pad is 2, so series 1's first
                    // program at index 2 gives (2 + 2) / 4 = 1. posInRecyclerview is the recycler
                    // position of the next title row.
                    var itemInRecyclerview: Int = 0
                    var posInRecyclerview: Int = 0
                    // Programs are taken as grouped by feature title, and only the first program
                    // of each title builds a section. The arithmetic treats each series as
                    // min(count, 4) consecutive entries.
                    vodArrayList?.forEachIndexed { index, vod ->

                        if(!titleList.contains(vod.featureTitle)) {
                            titleList.add(vod.featureTitle!!)
                            //Show feature Title
                            featureTitleAdapter = featureTitleList(vod.featureTitle!!)

                            //Show each details
                            featureListAdapter = vodListShow(vodArrayList, vod.featureTitle!!)

                            // もっと見るボタン 4 = 1カラムの最大表示数
                            featureSeeMoreAdapter = vodSeeMore(vod.featureTitle!!, vodNumsList[(index + itemInRecyclerview) / 4])

                            // 該当シリーズのコンテンツ数
                            val contentNum: Int = vodNumsList[(index + itemInRecyclerview) / 4]
                            // A series with four or more programs takes six positions: its title,
                            // four cells and see-more.
                            if(contentNum >= 4){
                                posInRecyclerview += 6
                            }else{
                                // コンテンツ数が4未満のシリーズの位置とコンテンツ数を記録する
                                shortContentNumList.put(posInRecyclerview + contentNum + 1, contentNum)
                                // A short series takes contentNum + 2 positions, and its see-more
                                // row sits at the key just recorded. For example, two programs
                                // starting at 6 give title 6, cells 7 and 8, see-more 9, and the
                                // next title at 10.
                                posInRecyclerview += contentNum + 2
                            }

                            // 何段目なのかを調べる計算をするための、該当シリーズの表示数(最大4)を求める
                            var vodFeatureItemInOneLine: Int = 0
                            if((index + itemInRecyclerview) / 4 >= 0){
                                // The loop ends at the current series number, leaving
                                // min(vodNumsList[k], 4) for that series. Values from earlier
                                // iterations are overwritten.
                                for(i in 0..((index + itemInRecyclerview) / 4)){
                                    vodFeatureItemInOneLine = vodNumsList[i]
                                    if(vodFeatureItemInOneLine > 4) vodFeatureItemInOneLine = 4
                                    if(i == ((index + itemInRecyclerview) / 4)){break}
                                }
                            }

                            // 何段目なのかを調べる計算
                            itemInRecyclerview += 4 - vodFeatureItemInOneLine

                            recyclerView.also {
                                // The layout manager and adapter are assigned again for every
                                // series, and each assignment replaces the adapter the
                                // RecyclerView had.
                                it.layoutManager = gridLayoutManager
                                it.setHasFixedSize(false)

                                // The first series becomes the root ConcatAdapter. From then on,
                                // mergeAdapter always holds the whole chain built so far.
                                if (mergeAdapter == null) {
                                    concatAdapter = ConcatAdapter(
                                        featureTitleAdapter,
                                        featureListAdapter,
                                        featureSeeMoreAdapter
                                    )
                                    it.adapter = concatAdapter
                                    mergeAdapter = concatAdapter
                                } else {
                                    // Each new series wraps the previous adapter chain in a new
                                    // ConcatAdapter, so earlier series stay on top. The
                                    // RecyclerView is given the whole chain again.
                                    concatAdapter = ConcatAdapter(
                                        featureTitleAdapter,
                                        featureListAdapter,
                                        featureSeeMoreAdapter
                                    )
                                    val localAdapter = ConcatAdapter(mergeAdapter, concatAdapter)
                                    it.adapter = localAdapter
                                    mergeAdapter = localAdapter
                                }
                            }
                        }
                    }
                }

            }, { err ->
                Toast.makeText(context, "コンテンツの取得に失敗しました", Toast.LENGTH_LONG)
                    .show()
            })
        }
        // Runs right after the load is launched, not when data arrives, so the title area is
        // visible before the list is filled.
        topTitleArea.visibility = View.VISIBLE


        activityCommon = ActivityCommon(context)
        bannerImage = requireView().findViewById(R.id.banner_image)

        GlobalScope.launch(activityCommon.errHandlerIgnore) {

            // Cookies are accepted before the banner is requested.
            val cookieManager = CookieManager.getInstance()
            cookieManager.setAcceptCookie(true)

            val advertisingBanner = vodFeatureViewModel.getAdvertisingBanner(
                this@VodFeatureFragment.requireContext().getString(R.string.ad6s_area),
                this@VodFeatureFragment.requireContext().getString(R.string.ad6s_model)
            )

            // Without a banner, bannerImage keeps its layout state, because it is only made
            // visible after an image loads.
            if (advertisingBanner == null) {
                return@launch
            }

            val bannerImageUrl = advertisingBanner.ad6s?.top?.url
            if (!bannerImageUrl.isNullOrEmpty()) {

                val width = BANNER_WIDTH
                val height = BANNER_HEIGHT
                val screenMaxWidth = BANNER_WIDTH
                val maxWidth = 1080

                //デバイスの横幅をDPに変換
                val dm = resources.displayMetrics
                // Screen width in dp; for example, 1080 px at density 3.0 is 360 dp.
                val dpWidth = dm.widthPixels / dm.density
                //デバイスのdensityからDPをPXに変換する
                val deviceMaxWidth = UiUtils.convertDp2Px(dpWidth, requireContext()).toFloat()

                var tmpWidth = 0
                var tmpHeight = 0

                //横幅が728DP(素の画像サイズ)以下の場合はデバイスの横幅に合わせる
                if (dpWidth <= screenMaxWidth) {
                    // At 360 dp the banner is stretched to the device width: if deviceMaxWidth is
                    // 1080, scale = 1080 / 728 ≈ 1.4835, giving about 1080 x 201.
                    val scale = deviceMaxWidth / width
                    tmpWidth = (width * scale).toInt()
                    tmpHeight = (height * scale).toInt()

                    //横幅が728DPを超えるが1080DP以下の場合素の画像サイズで処理
                } else if (screenMaxWidth < dpWidth && dpWidth <= maxWidth) {
                    // Between 728 and 1080 dp the banner keeps its base size of 728 x 136.
                    tmpWidth = width
                    tmpHeight = height

                    //横幅が1080DPを超える場合はデバイスの横幅に合わせる
                } else if (maxWidth < dpWidth) {
                    // Above 1080 dp the scale divides by 1080, not 728, so a deviceMaxWidth of
                    // 2400 gives scale ≈ 2.222 and a size of 1617 x 302.
                    val scale = deviceMaxWidth / maxWidth
                    tmpWidth = (width * scale).toInt()
                    tmpHeight = (height * scale).toInt()
                }

                val resizeWidth = tmpWidth
                val resizeHeight = tmpHeight

                // Picasso's into and the click listener touch views, so they run on the main
                // thread.
                GlobalScope.launch(Dispatchers.Main + activityCommon.errHandlerIgnore) {
                    picasso.load(bannerImageUrl)
                        .resize(resizeWidth, resizeHeight)
                        .into(
                            bannerImage,
                            object : com.squareup.picasso.Callback {
                                override fun onSuccess() {
                                    // bannerImage stays in its layout state until the image has
                                    // loaded, and onError leaves it unchanged.
                                    bannerImage.visibility = View.VISIBLE
                                }

                                override fun onError() {
                                }
                            })
                    bannerImage.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View?) {
                            // A banner tap opens ad6s.open with ACTION_VIEW, starting whichever
                            // app handles that URI.
                            val uri = Uri.parse(advertisingBanner.ad6s?.open)
                            val intent = Intent(Intent.ACTION_VIEW, uri)
                            startActivity(intent)
                        }
                    })
                }
            }
        }
    }

    fun featureTitleList(featureTitle: String): VodFeatureTitleCustomAdapter {
        return VodFeatureTitleCustomAdapter(featureTitle)
    }

    /********************************************************************************************************
     * Show the VOD Content Details with title
     *********************************************************************************************************/
    fun vodListShow(
        vodArrayList: List<VodProgram>,
        selectedTitle: String
    ): VodFeatureCustomAdapter {

        // Called once per series; the first call hides the progress bar.
        activityCommon.hideProgressBar()
        val vodListAdapter: VodFeatureCustomAdapter
        // Collects every program with selectedTitle, so the cell adapter gets that series'
        // programs in list order.
        val vodDetails: ArrayList<VodProgram> = ArrayList()
        vodArrayList.forEach {
            if(selectedTitle == it.featureTitle) vodDetails.add(it)
        }
        vodListAdapter = VodFeatureCustomAdapter(vodDetails)

        vodListAdapter.apply {
            setOnItemClickListener(object : VodFeatureCustomAdapter.OnItemClickListener {
                override fun onItemClickListener(id: Int) {

                    GlobalScope.launch(ActivityCommon(requireContext()).errHandler) {
                        // Only ids with six or more decimal digits lead anywhere; a tap on a
                        // shorter id does nothing.
                        if (id.toString().length >= 6) {

                            // getAsset runs in this background coroutine, and a null assetId still
                            // reaches the install check below.
                            val assetId = vodFeatureViewModel.getAsset(id)

                            // ユーザの利用パターンによって遷移先を分ける
                            val packageName: String
                            val uri: Uri
                            // Link users and other users are sent to different apps, each through
                            // its own URI scheme; both URIs embed assetId.
                            if (User.getInstance().isLinkUser()) {
                                packageName = getString(R.string.jcom_saku_package_name)
                                uri = Uri.parse("sakuvod://title/${assetId}?isasset=true")
                            } else {
                                packageName = getString(R.string.jcom_app_package_name)
                                uri = Uri.parse("jcomapp://jp.co.caldaza.JcomApp/webview/contents/${assetId}")
                            }

                            // If the target app is missing, its entry in AppListCache is shown in
                            // an info dialog, and with no entry nothing happens. If the app is
                            // installed and assetId is non-null, the launch is logged and the URI
                            // opened.
                            if (!AppInstallUtils.isAppInstalled(packageName, requireContext())) {
                                val appData =
                                    AppListCache.getCache().firstOrNull { it.packageName == packageName }
                                // A fragment is made and shown on the main thread.
                                appData?.let { withContext(Dispatchers.Main) { AppListInfoDialogFragment(it).show(childFragmentManager, "FullScreenAppInformationDialog") } }
                            } else if (assetId != null) {

                                // 外部アプリケーション遷移ログの送信
                                ActionLogManager.addOtherAppLog(requireContext(), packageName)

                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                startActivity(intent)
                            }
                        }

                    }
                }
            })
        }
        return vodListAdapter
    }

    fun vodSeeMore(featureTitle: String, totalNumber: Int): VodSeeMoreCustomAdapter {
        val vodSeeMoreAdapter: VodSeeMoreCustomAdapter = VodSeeMoreCustomAdapter(featureTitle, totalNumber)

        vodSeeMoreAdapter.apply {
            setOnItemClickListener(object : VodSeeMoreCustomAdapter.OnItemClickListener {
                override fun onItemClickListener(featureTitle: String) {
                    val bundle = Bundle()
                    bundle.putString("title", featureTitle)
                    bundle.putString("titleBarText" , titleBarText)
                    val tvListVodFragment = TvListVodFragment.newInstance().also {
                        it.arguments = bundle
                    }
                    // The see-more tap passes the series title and the screen title to
                    // TvListVodFragment, which replaces frame_layout on the back stack, so Back
                    // returns to this screen.
                    activity?.supportFragmentManager?.beginTransaction()
                        ?.replace(R.id.frame_layout, tvListVodFragment)?.addToBackStack(
                            tvListVodFragment.tag
                        )?.commit()
                }
            })
        }
        return vodSeeMoreAdapter
    }
}
