/*
 * Exposes the Room-backed VOD table as LiveData of paged lists loaded FETCH_UNIT rows at a time.
 * It attaches a boundary callback so that an empty table triggers a network fill for the given
 * title. clear() removes every row on a background coroutine, and isEndVodProgramExist queries the
 * DAO against today's date on the IO dispatcher.
 */
package jp.co.caldaza.superapp.paging

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.models.VodProgram
import jp.co.caldaza.superapp.models.room.VodDatabase
import jp.co.caldaza.superapp.models.room.VodProgramDao
import jp.co.caldaza.superapp.ui.common.ActivityCommon

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VodProgramDataSource(
        mDb: VodDatabase,
        title :String
){
    private val mDao: VodProgramDao = mDb.vodProgramDao()
    /**
     * One callback per data source, so every list built by vodProgram() shares its credential
     * fields.
     */
    private var mCallback : VodProgramDataBoundaryCallback =  VodProgramDataBoundaryCallback(mDb,title)

    /**
     * Each call builds a new LiveData over a fresh factory from the DAO.
     */
    fun vodProgram(): LiveData<PagedList<VodProgram>> {
        val factory: DataSource.Factory<Int, VodProgram> = mDao.vodProgram()
        return LivePagedListBuilder(factory, FETCH_UNIT).setBoundaryCallback(mCallback).build()
    }

    fun clear() {
        GlobalScope.launch(ActivityCommon(MainApplication.applicationContext()).errHandler) {
            mDao.deleteAll()
        }
    }

    suspend fun isEndVodProgramExist(): Boolean = withContext(Dispatchers.IO) {
        // True when the DAO count for today's date string is above zero.
        return@withContext mDao.countEndVodProgram(now()) > 0
    }

    /**
     * Eight digits with the year first, formatted in the default locale.
     */
    private fun now(): String {
        val currentTime = Date()
        val dateFormat = SimpleDateFormat("yyyyMMdd", Locale.getDefault())
        return dateFormat.format(currentTime)
    }

    companion object {
        const val FETCH_UNIT = 12
    }

}
