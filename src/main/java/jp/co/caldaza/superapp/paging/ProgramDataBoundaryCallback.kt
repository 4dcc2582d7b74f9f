/*
 * Fills the local program table whenever the paged list reports it empty. It fetches up to 100
 * programs from the TV guide API using the query fields held here and reshapes each one with an
 * on-air flag, a start time with a weekday, and a logo URL. It then maps each program's channel
 * type to a channel group and inserts them all in one Room transaction. The setters only overwrite
 * those query fields, and the coroutine reads them when it runs. An empty API result stores a
 * single placeholder program instead, and the attached view model, if any, is notified after the
 * insert.
 */
package jp.co.caldaza.superapp.paging

import android.util.Log

import androidx.paging.PagedList

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.ITvGuideApiService
import jp.co.caldaza.superapp.const.ChannelGroup
import jp.co.caldaza.superapp.const.GenreIdNumber
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.models.ProgramApi
import jp.co.caldaza.superapp.models.room.EpgDatabase
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListViewModel
import jp.co.caldaza.superapp.utils.DateUtils

import kotlin.ranges.random

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * PagedListのBoundaryCallbackの実装。
 * ROOMとの連携をここで行う。横断的にデータを取得するために直接DBにアクセス
 *
 */

class ProgramDataBoundaryCallback(
        private val mApi: ITvGuideApiService,
        internal val mProgramDb: EpgDatabase,
        private var mChannelGroup: ChannelGroup,
        private var mGenreIdNumber: GenreIdNumber,
        private var mSinceTime: String,
        private var mUntilTime: String,
        private var mRecommendFlag: String,
        private var mSortOrder: String
) : PagedList.BoundaryCallback<Program>() {
    /** 処理状態を伝えるViewModel*/
    var tvListViewModel : TvListViewModel? = null
    //空の番組データ
    private val BLANK_DATA = ""
    //存在しない番組取得用の番組名称
    private val NOT_EXIST_PROGRAM = "現在放送している番組はありません"
    //BSの際にみるnetworkID
    internal val NETWORKID_BS = "4"

    /**
     * データが空の場合、ProgramAPI からデータを取得し、DBへInsertする
     *
     */
    override fun onZeroItemsLoaded() {
        // onZeroItemsLoaded is called by the paging library, so the network call and DB write run
        // in a coroutine instead of on the caller's thread. GlobalScope ties this work to no
        // screen; a failed call goes to the error screen.
        GlobalScope.launch(ActivityCommon(MainApplication.applicationContext()).errHandler) {
            //ProgramAPIからデータを取得
            val response = mApi.getProgramList(mChannelGroup.group, mGenreIdNumber.genreId, mSinceTime, mUntilTime, mRecommendFlag, mSortOrder, "100")
            // This is the same list as response.programs, so the changes made in forEach below are
            // what insertDb stores.
            var programObjects = response.programs
            // Used only in the empty case to carry the placeholder; the non-empty path stores
            // response.programs itself.
            val programs = ArrayList<ProgramApi>()

            var date = Date()
            Log.d("GetProgramList", "onZeroItemsLoaded" + "   Date : " + date + " size : " + programObjects.size)
            //取得したデータをProgramへ変換し
            //WEBAPIから取得データが存在しない場合、ダミーデータを挿入
            if (programObjects.isEmpty()) {
                // Placeholder fields are left blank, so it skips the time and logo reshaping done
                // in the other branch.
                programs.add(makeDummyData())
                insertDb(programs)
            } else {
                programObjects.forEach { program ->
                    Log.i("program", program.toString())
                    // The current time in DateUtils.Pattern_TvProgram is compared as a plain
                    // string with the 12-character time slices, so the comparison is only
                    // meaningful if it shares their layout.
                    val date = SimpleDateFormat(
                            DateUtils.Pattern_TvProgram,
                            Locale.getDefault()).format(Date())
                    // startTime and endTime are expected to begin with yyyyMMddHHmm. The strings
                    // are fixed-width digits, so string order matches time order. A null or
                    // shorter startTime throws here. On air: started and not yet ended.
                    val startTime = program.startTime.substring(0, 12)
                    // Example on one day: a start ending 1900, an end ending 2000 and a current
                    // time ending 1930 gives true, while a current time ending 2000 gives false
                    // because the end bound is exclusive.
                    program.isNowOnAir = startTime.compareTo(date) <= 0 && program.endTime.take(12).compareTo(date) > 0

                    // The weekday is taken from the original yyyyMMddHHmm value before the next
                    // line overwrites startTime.
                    val dayOfWeek = dayOfWeek(startTime)
                    // This keeps characters 4–8 (MMdd), adds the weekday, then characters 8–12
                    // (HHmm). So a Monday start of …04011900 becomes 0401月1900, and endTime keeps
                    // its original form.
                    program.startTime = StringBuilder().append(program.startTime.substring(4, 8)).append(dayOfWeek).append(program.startTime.substring(8, 12)).toString()
                    val programServiceList = program.photo
                    if (programServiceList != null && programServiceList.isNotEmpty()) {
                        // Only the first photo entry is used; its path is appended to the
                        // program_api_url string resource.
                        program.logoUrl = StringBuilder().append(MainApplication.applicationContext().getString(R.string.program_api_url)).append(programServiceList[0].photo).toString()
                    } else {
                        program.logoUrl = null
                    }
                }
                // The programs changed in the loop above are stored.
                insertDb(response.programs)
            }
        }

    }

    /**
     * ProgramAPIから取得したProgramデータをDBへInsertする
     *
     * @param programs 追加する番組のリスト
     */
    private fun insertDb(programs: List<ProgramApi>) {
        // Room commits the inserts and the notification as one transaction, and an exception from
        // insertAll rolls the whole batch back.
        mProgramDb.runInTransaction(Runnable {
            kotlin.run {
                val programDao = mProgramDb.programDao()
                programDao.insertAll(programs.map { program ->
                        // チャンネルグループを取得
                        val channelGroup = when (program.channelType) {
                            ChannelGroup.TR.responseChannelGroup -> ChannelGroup.TR.group
                            ChannelGroup.BS.responseChannelGroup -> {
                                // The text after "_" in serviceCode acts as the network id. For
                                // example, "…_4" maps to BS and "…_5" maps to BS4K. A null
                                // serviceCode also gives BS4K, and a code without "_" is compared
                                // whole.
                                program.serviceCode?.substringAfter("_")?.let { network ->
                                    // networkIdによりBS4Kかどうか判定し渡す
                                    when (network) {
                                        NETWORKID_BS -> ChannelGroup.BS.group
                                        else -> ChannelGroup.BS4K.group
                                    }
                                } ?: run { ChannelGroup.BS4K.group }
                            }
                            ChannelGroup.CATV.responseChannelGroup -> ChannelGroup.CATV.group
                            // Any other channelType, including the placeholder's empty one, falls
                            // to the TR group in the else branch.
                            ChannelGroup.COMMUNITY.responseChannelGroup -> ChannelGroup.COMMUNITY.group
                            else -> ChannelGroup.TR.group
                        }

                        // Arguments are positional, so their order must match the Program
                        // constructor.
                        Program(
                                program.title,
                                program.startTime,
                                program.endTime,
                                program.programId,
                                program.eventId,
                                channelGroup ?: throw NullPointerException(),
                                program.channelNo,
                                program.channelName,
                                program.summary,
                                program.url,
                                program.serviceCode,
                                program.logoUrl,
                                program.isNowOnAir,
                                program.channelLogoUrl)
                    })
                //呼び出し元にレスポンスを返す
                tvListViewModel?.notifyInBackground { tvListViewModel?.m_response?.postValue(it) }
            }
        })
    }

    /**
     * ProgramAPI からの取得データ更新用メソッド
     * API実行時の日付データ範囲、チャンネルグループ更新　（SinceTime, UntilTime）
     *
     * @param channelGroup チャンネルグループ
     * @param sinceTime 検索開始時刻
     * @param untilTime 検索終了時刻
     */
    fun setChannelGroup(channelGroup: ChannelGroup,
                        sinceTime: String, untilTime: String) {
        mSinceTime = sinceTime
        mUntilTime = untilTime
        mChannelGroup = channelGroup
    }

    /**
     * Sets the same fields as setChannelGroup with times, and also writes the genre id into the
     * mGenreIdNumber object itself, so every holder of that object sees the change.
     */
    fun setNowChannelGroup(channelGroup: ChannelGroup,
                        sinceTime: String, untilTime: String, nowGenreId:String) {
        mSinceTime = sinceTime
        mUntilTime = untilTime
        mGenreIdNumber.genreId = nowGenreId
        mChannelGroup = channelGroup
    }

     /**
     * ProgramAPI からの取得データ更新用メソッド
     * API実行時のジャンルID　（genreId）
     *
     * @param genreIdNumber ジャンルID
     */
    fun setGenreId(genreIdNumber: String) {
        // Mutates the shared GenreIdNumber instance rather than replacing the field.
        mGenreIdNumber.genreId = genreIdNumber
    }

    /**
     * ProgramAPI からの取得データ更新用メソッド
     * API実行時の日付データ範囲　（SinceTime, UntilTime）
     *
     * @param sinceTime 検索開始時刻
     * @param untilTime 検索終了時刻
     */
    fun setConditionTime(sinceTime: String, untilTime: String) {
        // The strings are passed to the API unchanged on the next fetch; no format is checked
        // here.
        mSinceTime = sinceTime
        mUntilTime = untilTime
    }

    /**
     * ProgramAPI からの取得データ更新用メソッド チャンネルグループ更新　（CHANNEL_GROUP）
     *
     * @param channelGroup チャンネルグループ
     */
    fun setChannelGroup(channelGroup: ChannelGroup) {
        mChannelGroup = channelGroup
    }

    /**
     * ProgramAPI からの取得データ更新用メソッド おすすめ番組更新（recommendFlag）
     *
     * @param recommendFlag おすすめフラグ
     */
    fun setRecommendFlag(recommendFlag: String) {
        // Stored as given and sent as the recommend parameter of the next fetch.
        mRecommendFlag = recommendFlag
    }

    /**
     * ProgramAPI からの取得データ更新用メソッド ソート条件更新　（SORT_ORDER）
     *
     * @param sort ソート条件
     */
    fun setSortOrder(sort: String) {
        // Stored as given and sent as the sort parameter of the next fetch.
        mSortOrder = sort

    }

    /**
     *　曜日計算
     *@param date 文字列表示の日付
     */
    fun dayOfWeek(date: String):String{
        // getInstance starts from the current moment; only year, month and day are overwritten,
        // which is enough for DAY_OF_WEEK.
        var calendar =Calendar.getInstance()
        // Calendar months are 0-based, hence the -1. date must start with yyyyMMdd.
        calendar.set(date.substring(0,4).toInt(),date.substring(4,6).toInt()-1,date.substring(6,8).toInt())
        // DAY_OF_WEEK is always one of the seven constants, so the else branch only satisfies the
        // exhaustive when.
        return when(calendar.get(Calendar.DAY_OF_WEEK)){
            Calendar.MONDAY -> "月"
            Calendar.TUESDAY -> "火"
            Calendar.WEDNESDAY -> "水"
            Calendar.THURSDAY -> "木"
            Calendar.FRIDAY -> "金"
            Calendar.SATURDAY -> "土"
            Calendar.SUNDAY -> "日"
            else -> {
                " "
            }
        }
    }
    /**
     * Api から取得したデータが空の場合に表示をするデータを返す
     * @return NOT_EXIST_PROGRAMであるProgramオブジェクト
     */
    private fun makeDummyData():ProgramApi {
        return ProgramApi().apply {
            // The title carries the message the list shows when nothing is on air.
            title = NOT_EXIST_PROGRAM
            startTime = BLANK_DATA
            endTime = BLANK_DATA
            isNowOnAir = false
            //ランダムな負のIDを生成
            programId = (Int.MIN_VALUE..-700000).random().toString()
            eventId = (Int.MIN_VALUE..-700000).random().toString()
            serviceCode = BLANK_DATA
            // Empty channelType makes insertDb assign the TR group.
            channelType = BLANK_DATA
            channelNo = BLANK_DATA
            channelName = BLANK_DATA
            summary = BLANK_DATA
            url = BLANK_DATA
            // Both logos are null, so no images are attached to the placeholder.
            channelLogoUrl = null
            logoUrl = null
        }

    }
}
