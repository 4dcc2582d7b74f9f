/*
 * Serves a paged list of programs read from the local Room table, with a boundary callback that
 * fetches more from the TV guide API when the list runs out. The class keeps its own copy of the
 * filter conditions (channel group, genre, time window, recommend flag, sort order). Each setter
 * updates that copy and passes the same change to the callback, so the callback's later fetches
 * use the new filters.
 */
package jp.co.caldaza.superapp.paging

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import jp.co.caldaza.superapp.api.apis.TvGuideApiServiceImpl
import jp.co.caldaza.superapp.const.ChannelGroup
import jp.co.caldaza.superapp.const.GenreIdNumber
import jp.co.caldaza.superapp.models.Program
import jp.co.caldaza.superapp.models.room.EpgDatabase
import jp.co.caldaza.superapp.models.room.ProgramDao
import jp.co.caldaza.superapp.ui.menu.tv_list.TvListViewModel
import jp.co.caldaza.superapp.utils.DateUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ProgramDataSource(
    private val mDb: EpgDatabase,
    private var mChannelGroup: ChannelGroup,
    private var mGenreIdNumber: GenreIdNumber,
    private var mSinceTime: String,
    private var mUntilTime: String,
    private var mRecommendFlag: String,
    private var mSortOrder: String,
    val tvListViewModel: TvListViewModel,
) {

    private val mDao = mDb.programDao()
    /**
     * Created once from the constructor's conditions. The setters below change this callback in
     * place rather than replacing it.
     */
    private var mCallback: ProgramDataBoundaryCallback? = ProgramDataBoundaryCallback(
        TvGuideApiServiceImpl.getInstance(),
        mDb,
        mChannelGroup,
        mGenreIdNumber,
        mSinceTime,
        mUntilTime,
        mRecommendFlag,
        mSortOrder
    )

    init {
        // The view model is attached after construction because the callback's constructor call
        // does not take it.
        mCallback?.tvListViewModel = tvListViewModel
    }

    /**
     * Each call builds a new LiveData over the DAO's timeline query, loading FETCH_UNIT (12) rows
     * per page.
     */
    fun programPaging(): LiveData<PagedList<Program>> =
        LivePagedListBuilder(mDao.timelineProgram(), FETCH_UNIT)
            .setBoundaryCallback(mCallback)
            .build()

    private fun now(): String =
        SimpleDateFormat(DateUtils.Pattern_TvProgram, Locale.getDefault()).format(Date())

    fun clear() {
        // Runs on GlobalScope, so the delete is tied to no lifecycle and this returns before the
        // rows are gone.
        GlobalScope.launch { mDao.deleteAll() }
    }

    fun setChannelGroup(channelGroup: ChannelGroup, sinceTime: String, untilTime: String) {
        mChannelGroup = channelGroup
        mCallback?.setChannelGroup(channelGroup = channelGroup, sinceTime, untilTime)
    }

    fun setNowChannelGroup(
        channelGroup: ChannelGroup,
        sinceTime: String,
        untilTime: String,
        nowGenreId : String
    ) {
        mChannelGroup = channelGroup
        mCallback?.setNowChannelGroup(
            channelGroup = channelGroup,
            sinceTime,
            untilTime,
            nowGenreId
        )
    }

    fun setGenreId(genreIdNumber: String) {
        // Changes the shared GenreIdNumber object in place, so every holder of that instance sees
        // the new id.
        mGenreIdNumber.genreId = genreIdNumber
        mCallback?.setGenreId(genreIdNumber = genreIdNumber)
    }

    fun setConditionTime(sinceTime: String?, untilTime: String?) {
        mSinceTime = sinceTime ?: now()

        if (untilTime != null) {
            mUntilTime = untilTime
        } else {
            // 未指定時は6日後の23:59まで
            val nowF = SimpleDateFormat("yyyyMMdd2359", Locale.getDefault())
            val calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 6) // + 6日
            mUntilTime = nowF.format(calendar.time)
        }


        // Passes the resolved values rather than the arguments, so the callback never receives
        // null here.
        mCallback?.setConditionTime(sinceTime = mSinceTime, untilTime = mUntilTime)
    }

    /**
     * This overload leaves the time window unchanged.
     */
    fun setChannelGroup(channelGroup: ChannelGroup) {
        mChannelGroup = channelGroup
        mCallback?.setChannelGroup(channelGroup = channelGroup)
    }

    fun setRecommendFlag(recommendFlag: String) {
        mRecommendFlag = recommendFlag
        mCallback?.setRecommendFlag(recommendFlag = recommendFlag)
    }

    fun setSortOrder(sort: String) {
        mSortOrder = sort
        mCallback?.setSortOrder(sort = sort)
    }


    companion object {
        // 1ページあたりの番組数
        const val FETCH_UNIT = 12
    }
}
