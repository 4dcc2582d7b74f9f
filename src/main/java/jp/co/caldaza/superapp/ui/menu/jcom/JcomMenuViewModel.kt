/*
 * Supplies up to six upcoming programs as recommendations, kept in a companion-level list that
 * every instance of the view model shares. Each call first prunes entries whose start time has
 * passed. It serves the cached list when it is recent and still usable. Otherwise it asks the
 * program guide API for the next three days, rebuilds the shared list through setTopRecommend and
 * trims it through createDisplayList.
 */
package jp.co.caldaza.superapp.ui.menu.jcom

import androidx.lifecycle.ViewModel

import java.util.Calendar
import java.util.Date

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.TvGuideApiServiceImpl
import jp.co.caldaza.superapp.const.ChannelGroup
import jp.co.caldaza.superapp.models.ProgramApi
import jp.co.caldaza.superapp.models.RecommendInfo
import jp.co.caldaza.superapp.utils.DateUtils

import timber.log.Timber

class JcomMenuViewModel : ViewModel() {

    companion object {

        /**
         * マイJBisitメニュー用レコメンド一覧を取得します。
         *
         */
        val myJcomRecommendList: List<RecommendInfo>
            get() = recommendList

        /**
         * Epoch milliseconds of the last fetch that returned programs; starting at 0 makes the
         * first call always fetch.
         */
        private var lastUpdateTimeStamp: Long = 0

        private val recommendList = ArrayList<RecommendInfo>()
    }

    private val MYJ_RECOMMEND_UNTIL_DAY = 3
    private val DISPLAY_COUNT = 6
    private val LIMIT_COUNT = 50.toString()
    /**
     * 6 * 60 * 60 * 1000 is 21,600,000 milliseconds.
     */
    private val REFRESH_TIME = 6 * 60 * 60 * 1000	// 6時間

    /**
     * マイJBisitメニュー用レコメンドを取得します。
     * @return 表示用レコメンド一覧
     */
    suspend fun getMyjRecommend(): Array<RecommendInfo> {
        // 現在時刻のタイムスタンプを取得
        val nowTimeStamp = Date().time
        val untilDay: String
        val now = DateUtils.getString(Date(nowTimeStamp), "yyyyMMddHHmm")
        // Start times are compared with this string by string order, so that comparison follows
        // time order only when both use the same fixed-width digit layout.
        untilDay = now + "00"

        var needsRefetch = false

        // removeAll only runs when the list is non-empty, and returns true if it dropped at least
        // one entry that has no start time or starts before untilDay.
        if (recommendList.isEmpty() ||
            recommendList.removeAll { s -> s.startTime.isNullOrEmpty() || s.startTime.compareTo(untilDay) < 0 }
        ) {

            // リスト未作成または開始済みの番組を削除した場合取り直し
            needsRefetch = true
        }

        var list = createDisplayList()
        // Example: updated two hours ago, with two started programs pruned and seven left, the
        // first six are returned without a call. With only four left, or once six hours have
        // passed, the API is called.
        if (lastUpdateTimeStamp >= nowTimeStamp - REFRESH_TIME && (!needsRefetch || list.size >= DISPLAY_COUNT)) {
            // 更新から時間が経っておらず、取り直し不要または表示件数を満たす場合この時点の list を返却する
            return list
        }
        try {
            // 終了日時のカレンダーを取得
            val untilDate = Calendar.getInstance()
            untilDate.add(Calendar.DAY_OF_MONTH, MYJ_RECOMMEND_UNTIL_DAY)
            val until = DateUtils.getString(untilDate.time, "yyyyMMddHHmm")

            // API呼び出し
            val res = TvGuideApiServiceImpl.getInstance().getProgramList(
                ChannelGroup.ALL.group,
                "",
                now,
                until,
                "1",
                "0",
                LIMIT_COUNT
            )

            // An empty response leaves the timestamp and the pruned list untouched, so the next
            // call tries again.
            if (res.programs.isNotEmpty()) {
                // 取得した結果をもとにリストを作成
                setTopRecommend(res.programs, untilDay)
                // 上位最大DISPLAY_COUNT件のみの list を生成して返却
                list = createDisplayList()

                lastUpdateTimeStamp = Date().time
            }
        } catch (e: Exception) {
            // On failure the list built from the cache before the call is returned.
            Timber.e(e)
        }

        return list
    }

    /**
     * 上位最大DISPLAY_COUNT件を含む配列を作成
     * @return レコメンド一覧
     */
    private fun createDisplayList(): Array<RecommendInfo> {
        // This local list shadows the companion one, which is why the loop names the companion
        // explicitly.
        val recommendList = ArrayList<RecommendInfo>()
        for (info in JcomMenuViewModel.recommendList) {
            recommendList.add(info)
            if (recommendList.size == DISPLAY_COUNT) {
                break
            }
        }
        return recommendList.toTypedArray()
    }

    /** レコメンド一覧を作成 */
    private fun setTopRecommend(list: List<ProgramApi>, untilDay: String) {
        val context = MainApplication.applicationContext()
        val tvGuideUrl = context.getString(R.string.tv_guide_url)

        // Clearing first means the shared list holds only entries from the latest response, in
        // response order.
        JcomMenuViewModel.recommendList.clear()

        for (api in list) {
            // 開始日時が過去
            if (api.startTime.compareTo(untilDay) < 0) {
                continue
            }

            // 番組画像がない場合、チャンネルロゴ
            var imageUrl = api.channelLogoUrl
            // 番組画像があれば設定
            if (api.photo != null && api.photo!!.size > 0) {
                // Only the first photo is used, prefixed with the guide base URL from resources.
                imageUrl = tvGuideUrl + api.photo!![0].photo
            }

            val recommendInfo = RecommendInfo(api.title, api.summary, api.startTime, api.url, imageUrl)
            JcomMenuViewModel.recommendList.add(recommendInfo)
        }
    }
}
