/*
 * Holds the filter conditions for a paged TV programme list and passes them to one
 * ProgramDataSource, which reads the EPG database and supplies the observed LiveData of PagedList.
 * The data source is built once, when the view model is created. It starts with the TR channel
 * group, a time window whose two ends are both the current minute, and fixed recommend and sort
 * values, and it receives this view model as a back reference. Each setter forwards one condition
 * to that same source, and clearPrograms asks the source to clear what it holds.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.paging.PagedList
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread
import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.const.ChannelGroup
import jp.co.caldaza.superapp.const.GenreIdNumber
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.models.TvSeqInfo
import jp.co.caldaza.superapp.paging.ProgramDataSource

class TvListViewModel : ViewModel() {

    val m_response = MutableLiveData<String>()
    /**
     * Both time bounds come from separate nowTime calls, so they normally hold the same minute
     * until setTimeRange replaces them.
     */
    private var mProgramDataSource: ProgramDataSource =
        ProgramDataSource(
            mDb = MainApplication.mEpgDatabase,
            mChannelGroup = ChannelGroup.TR,
            mGenreIdNumber = GenreIdNumber.IDNUMBER,
            mSinceTime = nowTime(),
            mUntilTime = nowTime(),
            mRecommendFlag = "0",
            mSortOrder = "2",
            tvListViewModel = this
        )

    /**
     * Taken once from the data source at construction; nothing in this class reassigns it, so
     * condition changes go through the same source.
     */
    var mProgramPagedList: LiveData<PagedList<Program>> =
        mProgramDataSource.programPaging()


    var tvSeqList: ArrayList<TvSeqInfo>? = null


    /**
     * Read-only view of m_response for observers; anything that posts a value must go through
     * m_response.
     */
    val response: LiveData<String>
        get() = m_response

    /**
     * サブスレッドを生成しコールバックを実行する
     * @param notify コールバック
     */
    fun notifyInBackground(notify: (String) -> Unit) {
        // Each call starts a new thread and runs the callback there with the fixed text "okay", so
        // the callback must switch to the main thread itself before touching views.
        thread(start = true) {
            notify("okay")
        }
    }

    fun clearPrograms() {
        mProgramDataSource.clear()
    }

    /**
     * ジャンルIDを設定する
     * @param genreId 設定するジャンルID
     */
    fun setGenreId(genreId: String) { mProgramDataSource.setGenreId(genreId) }

    /**
     * 時間条件を設定する
     * @param sinceTime 開始時間
     * @param untilTime 終了時間
     */
    fun setTimeRange(sinceTime: String?, untilTime: String?) {
        mProgramDataSource.setConditionTime(sinceTime, untilTime)
    }

    /**
     * ネットワーク指定を設定する
     */
    fun setNetworkType(networkType: String) {
        mProgramDataSource.setChannelGroup(channelGroup(networkType))
    }

    /**
     * おすすめピックアップ有無を設定する
     * @param recommendFlag おすすめピックアップ条件
     */
    fun setRecommendFlag(recommendFlag: String) {
        mProgramDataSource.setRecommendFlag(recommendFlag)
    }
    fun setSortOrder(sort: String) {
        mProgramDataSource.setSortOrder(sort)
    }

    private fun nowTime(): String {
        // Formats the current minute as a 12-digit year, month, day, hour and minute string with
        // the default locale, dropping seconds.
        val dateFormat = SimpleDateFormat("yyyyMMddHHmm", Locale.getDefault())
        return dateFormat.format(Date())
    }
    /**
     * ネットワークタイプに対応するチャンネルグループを返す
     * @param networkType チャンネルグループネットワークタイプ
     */
    private fun channelGroup(networkType: String): ChannelGroup {
        // Matches networkType against each group's displayName with exact string equality; text
        // that matches none leaves the TR default.
        var channelGroup: ChannelGroup = ChannelGroup.TR
        if (networkType == ChannelGroup.TR.displayName) {
            channelGroup = ChannelGroup.TR
        }
        else if (networkType == ChannelGroup.BS.displayName) {
            channelGroup = ChannelGroup.BS
        }
        else if (networkType == ChannelGroup.BS4K.displayName) {
            channelGroup = ChannelGroup.BS4K
        }
        else if (networkType == ChannelGroup.CATV.displayName) {
            channelGroup = ChannelGroup.CATV
        }
        else if (networkType == ChannelGroup.COMMUNITY.displayName) {
            channelGroup = ChannelGroup.COMMUNITY
        }
        else if (networkType == ChannelGroup.ALL.displayName) {
            channelGroup = ChannelGroup.ALL
        }
        return channelGroup
    }

}
