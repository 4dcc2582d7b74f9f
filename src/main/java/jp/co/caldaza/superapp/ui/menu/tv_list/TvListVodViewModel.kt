/*
 * Backs a VOD list screen, where a VodProgramDataSource over the VOD database, built for the given
 * title, supplies the paged LiveData. A Timer aligned to whole minutes asks the source whether an
 * ended programme exists and clears the content when one does, until onCleared cancels the timer.
 * The user id, vcode and access key are read from preferences once and sent with every detail
 * request in getAsset. Like getAdvertisingBanner, getAsset makes its API call on the calling
 * thread and turns any exception into a logged null.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.PagedList
import java.util.Date
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.Ad6sApi
import jp.co.caldaza.superapp.api.apis.KatanaApi
import jp.co.caldaza.superapp.models.Ad6sResponse
import jp.co.caldaza.superapp.models.VodProgram
import jp.co.caldaza.superapp.paging.VodProgramDataSource
import jp.co.caldaza.superapp.utils.PrefsUtils
import timber.log.Timber

class TvListVodViewModel(val title: String) : ViewModel() {
    private val mUserId = PrefsUtils.get(
        MainApplication.applicationContext(),
        R.string.katana_userId,
        ""
    )
    private val mVcode = PrefsUtils.get(
        MainApplication.applicationContext(),
        R.string.katana_vcode,
        ""
    )
    private val mAccessKey = PrefsUtils.get(
        MainApplication.applicationContext(),
        R.string.katana_accessKey,
        ""
    )
    private val groupId = "101"
    private var mVodDataSource: VodProgramDataSource =
        VodProgramDataSource(MainApplication.mVodDatabase, title)
    var mVodPagedList: LiveData<PagedList<VodProgram>> = mVodDataSource.vodProgram()
    /** Runs the end-of-programme check; cancelled in onCleared, which ends its thread. */
    private val timer = Timer()

    /**
     * For example, one minute is 60000 ms, so when the epoch time leaves a remainder of 45000 ms
     * the first run comes 15000 ms later, at the next whole minute, and then every 60000 ms; a
     * remainder of 0 waits a full minute.
     */
    init {
        // 毎分0秒に終了済み番組の有無を確認する
        (TimeUnit.MINUTES.toMillis(1).let { it - (Date().time % it) }).let { delay ->
            timer.schedule(object : TimerTask() {
                override fun run() {
                    // The Timer thread only launches a coroutine in viewModelScope, which runs on
                    // the main dispatcher and is cancelled together with the view model.
                    viewModelScope.launch {
                        if (mVodDataSource.isEndVodProgramExist()) {
                            Log.i("TvListViewModel", "EndProgramExist")
                            clearContent()
                        }
                    }
                }
            }, delay, TimeUnit.MINUTES.toMillis(1))
        }
    }

    fun getAsset(tid: Int): String? {
        return try {
            // The !! assertions throw inside the try when a preference value is null, so that case
            // also ends in the logged null.
            val response = KatanaApi().getDetail(
                groupId, mUserId!!,
                mAccessKey!!, mVcode!!, tid
            )
            response.detailAPI.play.asset
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    fun getAdvertisingBanner (area: String, model: String): Ad6sResponse? {
        var response: Ad6sResponse? = null
        try {
            response = Ad6sApi().getBanner(area, model)

        }catch (e: Exception) {
            Timber.e(e)
        }
        return response
    }

    override fun onCleared() {
        timer.cancel()
    }

    fun clearContent() {
        mVodDataSource.clear()
    }

    /**
     * Supplies the title constructor argument that the default factory cannot pass; a view model
     * is only built when title is non-null.
     */
    class Factory(private val title: String?) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return (title?.let {
                TvListVodViewModel(it)
            }) as T
        }
    }
}
