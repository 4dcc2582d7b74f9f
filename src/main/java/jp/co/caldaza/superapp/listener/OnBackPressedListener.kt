package jp.co.caldaza.superapp.listener

/**
 * 戻るボタン押下の通知を受けるリスナー
 */
interface OnBackPressedListener {
    /**
     * Returns true when the back press has been consumed, false to leave it to the caller.
     */
    fun onBackPressed(): Boolean
}
