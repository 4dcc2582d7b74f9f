/*
 * Loads the VOD feature list for the TV menu from KatanaApi, and also fetches single play assets
 * and ad banners. The Katana credentials are read from SharedPreferences when the view model is
 * created and are reused. getVodList runs setup first when the access key is missing or the stored
 * expiry is empty or falls within two hours. setup gets a new seed, derives the access key and
 * saves all values back. The feature list is built in a launched coroutine and passed to
 * onSuccess.
 */
package jp.co.caldaza.superapp.ui.menu.tv_list

import android.content.Context
import android.util.Log

import androidx.lifecycle.ViewModel

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import jp.co.caldaza.superapp.MainApplication
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.api.apis.Ad6sApi
import jp.co.caldaza.superapp.api.apis.KatanaApi
import jp.co.caldaza.superapp.models.Ad6sResponse
import jp.co.caldaza.superapp.models.ErrorInfo
import jp.co.caldaza.superapp.models.VodProgram
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.utils.EnDecrypt
import jp.co.caldaza.superapp.utils.PrefsUtils

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

import timber.log.Timber

class VodFeatureViewModel : ViewModel() {

    /**
     * Fixed group id used only by getAsset; getVodList uses the group id returned by the server
     * instead.
     */
    private var groupId = "110"
    private var mUserId: String?
    private var mExpires: String?
    private var mSeed: String?
    private var mVcode: String?
    private var mAccessKey: String?

    var titleBarText: String? = null
        private set
    private var mApi: KatanaApi? = null

    /**
     * An empty string comes back for a key that was never saved, and getVodList treats empty
     * values as needing setup.
     */
    init {
        mUserId = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_userId, "")
        mExpires =
            PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_expires, "")
        mSeed = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_seed, "")
        mVcode = PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_vcode, "")
        mAccessKey =
            PrefsUtils.get(MainApplication.applicationContext(), R.string.katana_accessKey, "")
    }

    suspend fun getVodList(
        context: Context,
        onSuccess: (List<VodProgram>, numbers: MutableList<Int>) -> Unit,
        onFail: ((errors: Array<ErrorInfo>?) -> Unit?)?
    ) {
        mApi = KatanaApi()
        val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val calCurrent = Calendar.getInstance()
        // Credentials expiring within the next two hours are refreshed
        calCurrent.add(
            Calendar.HOUR,
            2
        )
        // The limit has the same fixed-width format as the stored expiry, for example
        // 20240101120000 when the time is 10:00.
        val setupExpireLimit = dateFormat.format(calCurrent.time)

        // launch returns at once, so getVodList finishes before the list is fetched and onSuccess
        // is called from the coroutine.
        GlobalScope.launch(ActivityCommon(context).errHandler) {
            if (mAccessKey.isNullOrEmpty()) setup()
            if (mExpires.isNullOrEmpty()) {
                setup()
            } else if (mExpires!!.compareTo(setupExpireLimit) < 0) {
                setup()
            }

            val recoGroup = mApi!!.getRecommendationGroup(mUserId!!, mAccessKey!!, mVcode!!)
            // At least two groups are needed because the second entry, index 1, is the one shown.
            if (recoGroup != null && recoGroup.recoGroupAPI != null && recoGroup.recoGroupAPI.group.size > 1) {
                val groupId = recoGroup.recoGroupAPI.group[1].id.toString()
                titleBarText = recoGroup.recoGroupAPI.group[1].name
                val reco = mApi!!.getRecommendation(groupId, mUserId!!, mAccessKey!!, mVcode!!)
                if (reco != null && reco.recoAPI != null && reco.recoAPI.category.isNotEmpty()) {
                    val categories = reco.recoAPI.category
                    val programs = mutableListOf<VodProgram>()
                    val vodNumbers = mutableListOf<Int>()

                    // Each category adds at most its first four programs with collection 1, but
                    // counts all of them: six matches add four programs and record 6.
                    for (category in categories) {
                        var vodNumber = 0
                        for (program in category.program) {
                            if (program.collection == 1) {
                                if (vodNumber < 4) {
                                    program.featureTitle = category.title
                                    programs.add(program)
                                }
                                vodNumber += 1
                            }
                        }

                        // Categories with no matching program get no count, so each entry in
                        // vodNumbers lines up with a category that added programs.
                        if (vodNumber != 0) {
                            vodNumbers.add(vodNumber)
                        }
                    }
                    onSuccess.invoke(programs, vodNumbers)

                }
            }
        }
    }

    /**
     * The user id has to be known before getSeed is called, and the access key is the SHA-1 hash
     * of the new seed.
     */
    fun setup() {
        mApi = KatanaApi()
        if (mUserId.isNullOrEmpty()) {
            mUserId = mApi!!.id.userId!!
            Log.i("mUserId: ", mUserId!!)
        }
        val setup = mApi!!.getSeed(mUserId!!)
        mVcode = setup.vcode!!
        mSeed = setup.seed!!
        mExpires = setup.expires!!
        mAccessKey = EnDecrypt.hashSHA1String(mSeed!!)
        // Save the Katana credentials to SharedPrefs for later use
        PrefsUtils.save(MainApplication.applicationContext(), jp.co.caldaza.superapp.R.string.katana_userId, mUserId!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_expires, mExpires!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_seed, mSeed!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_vcode, mVcode!!)
        PrefsUtils.save(MainApplication.applicationContext(), R.string.katana_accessKey, mAccessKey!!)
    }

    /**
     * A failed request or a missing credential throws here, is logged, and gives null.
     */
    fun getAsset(tid: Int): String? {
        try {

            mApi = KatanaApi()
            return mApi!!.getDetail(groupId,mUserId!!,
                mAccessKey!!, mVcode!!, tid).detailAPI.play.asset
        } catch (e: Exception) {
            Timber.e(e)
        }

        return null
    }

    /**
     * Any exception from the banner request is logged, and null is returned in its place.
     */
    fun getAdvertisingBanner(area: String, model: String):Ad6sResponse? {
        try {
            val ad6sApi = Ad6sApi()
            return ad6sApi.getBanner(area, model)
        }catch (e: Exception){
            Timber.e(e)
        }
        return null
    }
}
