/*
 * Shows a support result page, either in a WebView or, for PDF addresses, in a PDF viewer, then
 * records the user's yes/no answer and moves to the next screen. newInstance packs every input
 * into the arguments Bundle, which onActivityCreated and the button handlers read back later.
 * onActivityCreated sets up the WebView and picks the viewer from the URL. showPDF downloads the
 * file on a background coroutine and hands the stream to the PDF viewer on the main thread. The
 * fields con and isPdfUrl are shared with onBackPressed so that Back can cancel a download and
 * leave the PDF view.
 */
package jp.co.caldaza.superapp.ui.menu.support.result

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.Button

import com.github.barteksc.pdfviewer.PDFView
import com.github.barteksc.pdfviewer.listener.OnErrorListener
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener
import com.github.barteksc.pdfviewer.util.FitPolicy

import java.io.BufferedInputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.const.ResultScreenType
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.listener.WebViewEventListener
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.BaseFragment
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.net.NetStartFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportFragment
import jp.co.caldaza.superapp.ui.menu.support.SupportResultWebAppInterface
import jp.co.caldaza.superapp.ui.menu.support.SupportResultWebViewClient
import jp.co.caldaza.superapp.ui.menu.support.WaitingTimeFragment
import jp.co.caldaza.superapp.ui.top.TopActivity

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The fragment implements the WebView and PDF listener interfaces itself, so it passes `this` both
 * to SupportResultWebViewClient and to the PDF builder.
 */
class ResultFragment : BaseFragment(), WebViewEventListener, OnLoadCompleteListener, OnPageChangeListener, OnErrorListener {

    companion object {
        // Intent引数：結果画面種類
        private const val EXTRA_KEY_SCR_TYPE = "EXTRA_KEY_SCR_TYPE"
        // Intent引数：サービスカテゴリ
        private const val EXTRA_KEY_SERVICE_CATEGORY = "EXTRA_KEY_SERVICE_CATEGORY"
        // Intent引数：URL
        private const val EXTRA_KEY_URL = "EXTRA_KEY_URL"
        // Intent引数：マスタID
        private const val EXTRA_KEY_MASTER_ID = "EXTRA_KEY_MASTER_ID"
        // Intent引数：ケーブルモデル番号
        private const val EXTRA_KEY_MODEL_NO = "EXTRA_KEY_MODEL_NO"
        // Intent引数：トラブル連携項目
        private const val EXTRA_KEY_TROUBLE_INFO = "EXTRA_KEY_TROUBLE_INFO"
        // Intent引数：固定電話番号
        private const val EXTRA_KEY_TELEPHONE_NO = "EXTRA_KEY_TELEPHONE_NO"
        // Intent引数：メモ
        private const val EXTRA_KEY_MEMO = "EXTRA_KEY_MEMO"
        // Intent引数：トラブル画像登録画面でのTS返却ステータス
        private const val EXTRA_KEY_TS_STATUS = "EXTRA_KEY_TS_STATUS"

        /**
         * フラグメントインスタンス生成
         *
         * @param screenType     結果画面種類
         * @param serviceCategory
         * @param url
         * @param masterId
         * @param modelNo
         * @param troubleInfo
         * @param telephoneNo
         * @param memo
         * @param tsStatus
         * @return フラグメントインスタンス
         */
        fun newInstance(screenType: ResultScreenType, serviceCategory: ServiceCategory,
                        url: String, masterId: String?,
                        modelNo: String?, troubleInfo: String?, telephoneNo: String?, memo: String?, tsStatus: String?): ResultFragment {
            val fragment = ResultFragment()

            // Null strings are stored as null here. nextScreenByNg later turns a missing model
            // number into an empty string.
            val args = Bundle().apply {
                putSerializable(EXTRA_KEY_SCR_TYPE, screenType)
                putSerializable(EXTRA_KEY_SERVICE_CATEGORY, serviceCategory)
                putString(EXTRA_KEY_URL, url)
                putString(EXTRA_KEY_MASTER_ID, masterId)
                putString(EXTRA_KEY_MODEL_NO, modelNo)
                putString(EXTRA_KEY_TROUBLE_INFO, troubleInfo)
                putString(EXTRA_KEY_TELEPHONE_NO, telephoneNo)
                putString(EXTRA_KEY_MEMO, memo)
                putString(EXTRA_KEY_TS_STATUS, tsStatus)
            }

            fragment.arguments = args
            return fragment
        }
    }

    private lateinit var activityCommon: ActivityCommon
    /**
     * webView is assigned in onActivityCreated. onBackPressed and onPdfUrl touch it, so they rely
     * on that having run first.
     */
    private lateinit var webView: WebView

    /**
     * con holds the connection opened by the latest download, so onBackPressed can disconnect a
     * request that is still pending.
     */
    private var con: HttpURLConnection? = null
    /**
     * isPdfUrl is set only when onPdfUrl opens a PDF. A PDF opened through the initial URL in
     * onActivityCreated leaves it false.
     */
    private var isPdfUrl = false

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.result_fragment, container, false)
    }

    @Suppress("DEPRECATION")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // activityCommon must exist before showProgressBar, and before the PDF callbacks that hide
        // the bar.
        activityCommon = ActivityCommon(context)
        webView = requireView().findViewById(R.id.webView)

        with(webView.settings) {
            // JavaScriptを許可
            javaScriptEnabled = true
            // WebViewでズーム
            builtInZoomControls = true
            // ズームボタン非表示
            displayZoomControls = false
        }

        // Cookie許可
        val cookieManager = CookieManager.getInstance()
        // Third-party cookies are accepted for this WebView only, through the process-wide
        // CookieManager.
        cookieManager.setAcceptThirdPartyCookies(webView, true)

        // ページのライフサイクルイベントを取得するためコールバックを登録
        webView.webViewClient = SupportResultWebViewClient(requireActivity(), webView, this)
        // Page JavaScript reaches SupportResultWebAppInterface under the global name "Android".
        webView.addJavascriptInterface(SupportResultWebAppInterface(this, webView), "Android")
        // screenType and url assume the arguments from newInstance. If they are missing, the cast
        // or the `!!` throws.
        val screenType = arguments?.getSerializable(EXTRA_KEY_SCR_TYPE) as ResultScreenType
        val url = arguments?.getString(EXTRA_KEY_URL)!!

        // On the PDF path, loadComplete or onError hides this bar.
        activityCommon.showProgressBar()
        if (url.endsWith(".pdf", true) || url.contains("servlet.FileDownload", true)) {
            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
            webView.visibility = View.GONE
            showPDF(url)
        } else {
            webView.visibility = View.VISIBLE
            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
            webView.loadUrl(url)
        }

        // Yes logs result "1" before navigating. No logs "0", shows the progress bar, and then
        // opens the waiting-time screen.
        view?.findViewById<Button>(R.id.bt_yes)?.setOnClickListener {
            addResultLog(screenType, "1")
            nextScreenByYes(screenType)
        }
        view?.findViewById<Button>(R.id.bt_no)?.setOnClickListener {
            addResultLog(screenType, "0")
            activityCommon.showProgressBar()
            nextScreenByNg(screenType)
        }
    }

    fun showPDF(url: String) {
        // launch without a dispatcher runs on Dispatchers.Default, so the blocking HTTP request in
        // download stays off the main thread; the viewer is then set up on the main thread.
        // Exceptions go to the handler from ActivityCommon.
        GlobalScope.launch(ActivityCommon(requireContext()).errHandler) {
            // download returns null when the status is anything other than 200.
            val stream = download(url)
            withContext(Dispatchers.Main) {
                // The viewer opens at page 0, fits pages to width with 8 units of spacing, and
                // reports load, error and page changes back to this fragment.
                requireView().findViewById<PDFView>(R.id.pdfView)
                    .fromStream(stream)
                    .enableSwipe(true)
                    .swipeHorizontal(false)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .onLoad(this@ResultFragment)
                    .onError(this@ResultFragment)
                    .onPageChange(this@ResultFragment)
                    .enableAnnotationRendering(false)
                    .enableAntialiasing(true)
                    .spacing(8)
                    .pageFitPolicy(FitPolicy.WIDTH)
                    .load()
            }
        }
    }

    fun download(url: String): InputStream? {
        // The connection is kept in con before the request runs. Reading responseCode sends the
        // request and blocks, which is why showPDF calls this off the main thread.
        con = URL(url).openConnection() as HttpURLConnection
        if (con!!.responseCode == HttpURLConnection.HTTP_OK) {
            return BufferedInputStream(con!!.inputStream)
        }
        return null
    }

    /**
     * 診断結果ログ追加
     *
     * @param screenType  結果画面種類
     * @param result      診断結果　0:未解決　1:解決
     */
    fun addResultLog(screenType: ResultScreenType, result: String){
        // サービスカテゴリ
        val category = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY)
                as ServiceCategory
        // マスタID
        val masterId = arguments?.getString(EXTRA_KEY_MASTER_ID)
        // ケーブルモデル番号
        val modelNo = arguments?.getString(EXTRA_KEY_MODEL_NO)

        // Only these four screen types are logged. Any other type returns without writing a log.
        when (screenType) {
            ResultScreenType.NET -> {
                // The NET log records only the master ID and the result, not the category or the
                // model number.
                ActionLogManager.addNetResultLog(requireContext(), masterId, result)
            }
            ResultScreenType.TROUBLE -> {
                ActionLogManager.addTroubleResultLog(requireContext(), category.categoryNum, modelNo, masterId, result)
            }
            ResultScreenType.FAQ -> {
                ActionLogManager.addFaqResultLog(requireContext(), category.categoryNum, modelNo, masterId, result)
            }
            ResultScreenType.TUTORIAL -> {
                ActionLogManager.addTutorialResultLog(requireContext(), category.categoryNum, modelNo, masterId, result)
            }
            else -> {
                return
            }
        }
    }

    /**
     * 「はい」ボタン押下時の処理
     *
     * @param screenType     結果画面種類
     */
    fun nextScreenByYes(screenType: ResultScreenType) {
        // NET and FAQ switch the top screen and then push a start fragment onto the back stack.
        // TROUBLE and TUTORIAL only switch the top screen to SUPPORT, using its default second
        // argument.
        when (screenType) {
            ResultScreenType.NET -> {
                // インターネットメニューへ戻る
                val topActivity = requireActivity() as TopActivity
                topActivity.changeScreen(TopActivity.TopScreenType.MENU, false)

                val fragment = NetStartFragment.newInstance()
                requireActivity().supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .addToBackStack(fragment.tag)
                        .commit()
            }
            ResultScreenType.TROUBLE, ResultScreenType.TUTORIAL -> {
                // サポート＆サービストップへ戻る
                val topActivity = requireActivity() as TopActivity
                topActivity.changeScreen(TopActivity.TopScreenType.SUPPORT)
            }
            ResultScreenType.FAQ -> {
                // サポートメニューへ戻る
                val topActivity = requireActivity() as TopActivity
                topActivity.changeScreen(TopActivity.TopScreenType.SUPPORT, false)

                val fragment = SupportFragment.newInstance()
                requireActivity().supportFragmentManager
                        .beginTransaction()
                        .replace(R.id.nav_host_fragment, fragment)
                        .addToBackStack(fragment.tag)
                        .commit()
            }
            else -> {
                return
            }
        }
    }

    /**
     * 「いいえ」ボタン押下時の処理
     *
     * @param screenType     結果画面種類
     */
    fun nextScreenByNg(screenType: ResultScreenType) {
        // トラブル連携項目
        val troubleInfo = arguments?.getString(EXTRA_KEY_TROUBLE_INFO)
        // 固定電話番号
        val telephoneNo = arguments?.getString(EXTRA_KEY_TELEPHONE_NO)
        // メモ
        val memo = arguments?.getString(EXTRA_KEY_MEMO)
        // TS返却ステータス
        val tsStatus = arguments?.getString(EXTRA_KEY_TS_STATUS)
        // サービスカテゴリ
        val category = arguments?.getSerializable(EXTRA_KEY_SERVICE_CATEGORY)
                as ServiceCategory
        // ケーブルモデル番号
        var modelNo = arguments?.getString(EXTRA_KEY_MODEL_NO)
        // A null model number is passed as an empty string to WaitingTimeFragment.
        if (modelNo == null) {
            modelNo = ""
        }

        val fragment = WaitingTimeFragment.newInstance(troubleInfo, telephoneNo, memo, tsStatus, category,
                modelNo)
        // The back stack entry lets Back from the waiting-time screen return to this result.
        requireActivity().supportFragmentManager
                .beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .addToBackStack(fragment.tag)
                .commit()
    }

    override fun onBackPressed(): Boolean {
        // Any pending download is closed first, so a PDF request that is still in flight stops
        // when the user leaves.
        super.onBackPressed()
        try {
            // Exceptions from disconnect are ignored. finally always clears con, so a second Back
            // does not reuse the closed connection.
            con?.disconnect()
        } catch (_: Exception) {
        } finally {
            con = null
        }
        // A PDF opened from a link returns to the WebView page that held the link, and Back is
        // consumed.
        if (isPdfUrl) {
            isPdfUrl = false
            webView.visibility = View.VISIBLE
            requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.GONE
            return true
        }
        // Otherwise Back walks the WebView history. It returns false only when there is no history
        // left, letting the caller handle Back.
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    /**
     * Page start and finish events need no handling here.
     */
    override fun onPageStarted(url: String?) {
    }

    override fun onPageFinished(url: String?) {
    }

    /**
     * Called when a link to a PDF is reported. The null-asserted url throws if null, and the PDF
     * view replaces the WebView until Back.
     */
    override fun onPdfUrl(url: String?) {
        requireView().findViewById<PDFView>(R.id.pdfView).visibility = View.VISIBLE
        webView.visibility = View.GONE
        isPdfUrl = true
        showPDF(url!!)
    }

    /**
     * The page count is not used. Loading completes only by hiding the progress bar shown before
     * showPDF.
     */
    override fun loadComplete(nbPages: Int) {
        activityCommon.hideProgressBar()
    }

    override fun onPageChanged(page: Int, pageCount: Int) {
        // Pages are zero-based. With pageCount 5, page 4 is the last one, so the padding view
        // appears; on pages 0 to 3 it is hidden.
        if (pageCount - 1 == page) {
            requireView().findViewById<View>(R.id.padding).visibility = View.VISIBLE
        } else {
            requireView().findViewById<View>(R.id.padding).visibility = View.GONE
        }
    }

    /**
     * A PDF load failure stops the progress bar and passes the throwable to transitError.
     */
    override fun onError(t: Throwable?) {
        activityCommon.hideProgressBar()
        activityCommon.transitError(t)
    }
}
