package jp.co.caldaza.superapp.listener

/**
 * WebViewの読み込みイベントを受け取るリスナー
 *
 * BaseWebViewClient calls it: onPageStarted and onPageFinished after its own handling of those
 * events, and onPdfUrl instead of loading a link that ends in .pdf or holds servlet.FileDownload.
 */
interface WebViewEventListener {

    /**
     * ページ読み込み開始
     */
    fun onPageStarted(url: String?)

    /**
     * ページ読み込み完了
     */
    fun onPageFinished(url: String?)

    /**
     * PDFのURLを開こうとした
     */
    fun onPdfUrl(url: String?)
}
