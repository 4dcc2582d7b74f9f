/*
 * When the paged VOD list finds its local table empty, this callback fills the table from the
 * recommendation API. Credentials (user id, seed, vcode, access key, expiry) are read from
 * preferences at construction, refreshed through setup() when missing or close to expiry, and
 * saved back. onZeroItemsLoaded launches a coroutine that checks the credentials, asks for the
 * recommendation groups, then asks for the recommendations of the group at index 1. It filters
 * those by title in mergeData and writes the result through insertDb in one transaction.
 */
package jp.co.caldaza.superapp.paging

import android.util.Log

import androidx.paging.PagedList

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.KatanaApi
import jp.co.caldaza.superapp.models.GetSeedApiResponse
import jp.co.caldaza.superapp.models.RecoAPI
import jp.co.caldaza.superapp.models.RecoCategory
import jp.co.caldaza.superapp.models.RecoGroupAPI
import jp.co.caldaza.superapp.models.VodProgram
import jp.co.caldaza.superapp.models.room.VodDatabase
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.DateUtils
import jp.co.caldaza.superapp.utils.EnDecrypt
import jp.co.caldaza.superapp.utils.PrefsUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The title passed in decides which recommendation category is kept; the database receives the
 * fetched programs.
 */
class VodProgramDataBoundaryCallback(
        private val mVodProgramDb : VodDatabase,
        private val title : String
) : PagedList.BoundaryCallback<VodProgram>() {

    private var mApi: KatanaApi? = null

    private val BLANK_DATA = ""
    /**
     * Each credential starts from its saved preference and falls back to BLANK_DATA, so an empty
     * value means no credential is stored yet and leads to setup().
     */
    private var mUserId: String? = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_userId, BLANK_DATA)
    private var mExpires: String? = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_expires, BLANK_DATA)
    private var mSeed: String? = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_seed, BLANK_DATA)
    private var mVcode: String? = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_vcode, BLANK_DATA)
    private var mAccessKey: String? = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_accessKey, BLANK_DATA)

    /**
     * Keeps a stored user id or asks the API for one, then always requests a fresh seed, derives
     * the access key as the SHA-1 hash of that seed, and saves all five values so later instances
     * can reuse them. It is called from the coroutine in onZeroItemsLoaded, not on the caller's
     * thread.
     */
    fun setup(){
        mApi = KatanaApi()

        if (mUserId.isNullOrEmpty()) {
            mUserId = mApi!!.id.userId!!
            Log.i("mUserId: ", mUserId!!)
        }

        val getSeedApiResponse: GetSeedApiResponse = mApi!!.getSeed(mUserId!!)
        mVcode = getSeedApiResponse.vcode!!
        mSeed = getSeedApiResponse.seed!!
        mExpires = getSeedApiResponse.expires
        mAccessKey = EnDecrypt.hashSHA1String(mSeed!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_userId, mUserId!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_expires, mExpires!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_seed, mSeed!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_vcode, mVcode!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_accessKey, mAccessKey!!)

        Log.i("mVcode: ", mVcode!!)
    }

    override fun onZeroItemsLoaded() {
        Log.i("onZeroItemsLoaded: ", "Start")
        mApi = KatanaApi()

        // expiresLimit is the time two hours from now in DateUtils.Pattern_DateTime. The string
        // comparison below orders times correctly only if that pattern puts larger units first.
        val simpleDateFormat = SimpleDateFormat(DateUtils.Pattern_DateTime, Locale.getDefault())
        val c: Calendar =  Calendar.getInstance()
        c.add(Calendar.HOUR, 2)
        val expiresLimit : String = simpleDateFormat.format(c.time)

        GlobalScope.launch(ActivityCommon(MainApplication.applicationContext()).errHandler) {
            //確保有Katana的accessKey,假若沒有,則去Server要
            if(mAccessKey.isNullOrEmpty()){
                setup()
            }
            //Expires失效了,才去Server要,否則用本機
            if(mExpires.isNullOrEmpty()){
                setup()
            } else {
                // A negative result means the stored expiry is before the limit, so it has passed
                // or falls within two hours. For example, at 10:00 the limit is 12:00, and an
                // expiry of 11:30 forces setup().
                if(mExpires!!.compareTo(expiresLimit) < 0 ){
                    setup()
                }
            }

            // Both checks above can run setup() in one pass, so the request uses whatever
            // credentials are current after them.
            val groupApi: RecoGroupAPI.RecoGroupAPIResponse? = mApi!!.getRecommendationGroup(mUserId!!,mAccessKey!!,mVcode!!)
            if (groupApi != null) {
                if (groupApi.recoGroupAPI != null) {
                    // Only the second group is requested, so the size must exceed 1. With zero or
                    // one group nothing is fetched and the table stays empty.
                    if(groupApi.recoGroupAPI.group.size > 1) {
                        val recoApi: RecoAPI.RecoAPIResponse? = mApi!!.getRecommendation(groupApi.recoGroupAPI.group[1].id.toString(),mUserId!!,mAccessKey!!,mVcode!!)
                        if (recoApi != null) {
                            if (recoApi.recoAPI != null) {
                                // An empty category list skips the insert, leaving the table
                                // unchanged.
                                if(!recoApi.recoAPI.category.isEmpty()) {
                                    val recoCategoryList =  recoApi.recoAPI.category
                                    val myData = mergeData(recoCategoryList)
                                    insertDb(myData)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Keeps programs only from categories whose title equals this callback's title and only those
     * with collection equal to 1. Several categories with that title all contribute, in order. For
     * example, with categories "A" holding programs of collection 1 and 0 and "B" holding one, a
     * title of "A" yields one program.
     */
    private fun mergeData(recoCategoryList: List<RecoCategory>):List<VodProgram>{
        val vodProgramList = ArrayList<VodProgram>()
        for(category in recoCategoryList){
            if(title.equals(category.title)){
                for (program in category.program){
                    if (program.collection == 1) {
                        vodProgramList.add(program)
                        Log.i("VODContent: ", program.toString())
                    }
                }
            }
        }
        return vodProgramList
    }

    /**
     * Rebuilds each program from its thirteen fields, then writes the list inside runInTransaction
     * so the rows are written as a single unit.
     */
    private fun insertDb(vodProgram: List<VodProgram>) {
        mVodProgramDb.runInTransaction {
            val dao = mVodProgramDb.vodProgramDao()

            val vodList = vodProgram.map { vod ->
                VodProgram(
                        vod.collection,
                        vod.id,
                        vod.releasedate,
                        vod.releasetime,
                        vod.closingdate,
                        vod.price,
                        vod.availabledays,
                        vod.title,
                        vod.duration,
                        vod.shortDesc,
                        vod.imageurl,
                        vod.featureTitle,
                        vod.totalNumber)
            }
            dao.insertAll(vodList)
            Log.i("insertDb: ", vodList.toString())
            dao.insertAll(vodList)
        }
    }
}
