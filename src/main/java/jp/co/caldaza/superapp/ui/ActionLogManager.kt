/*
 * Buffers user action events in a local Room table and uploads them to the server in batches.
 * Every add helper fills a nine-slot nullable parameter array and hands it to addLog, which
 * inserts one row and then calls sendActionLogFromDB when the last uploaded timestamp is over 24
 * hours older than the new row or the table holds at least 100 rows. sendActionLogFromDB reads up
 * to 100 rows, sets isSending and launches a coroutine that posts them through sendActionLogAsync.
 * On success that coroutine deletes the sent rows; on failure it records the time, which blocks
 * further sends for ten minutes. All state lives in the companion object and is shared by every
 * caller and thread.
 */
package jp.co.caldaza.superapp.ui

import android.content.Context
import android.os.Build
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import jp.co.caldaza.superapp.BuildConfig
import jp.co.caldaza.superapp.R
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.const.ActionLogEvent
import jp.co.caldaza.superapp.const.ServiceCategory
import jp.co.caldaza.superapp.models.ActionLog
import jp.co.caldaza.superapp.models.ActionLogColumns
import jp.co.caldaza.superapp.models.SendActionLogRequest
import jp.co.caldaza.superapp.models.room.ActionLogDao
import jp.co.caldaza.superapp.models.room.ActionLogDatabase
import jp.co.caldaza.superapp.utils.PrefsUtils
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Date

class ActionLogManager {
    companion object {

        /**
         * LIMIT_COUNT is both the batch size read per upload and the row count that triggers one;
         * LIMIT_TIME is 86,400,000 ms and ERROR_WAIT_TIME is 600,000 ms.
         */
        private const val LIMIT_COUNT = 100
        private const val LIMIT_TIME = 24 * 60 * 60 * 1000
        private const val ERROR_WAIT_TIME = 10 * 60 * 1000
        private const val TIMESTAMP_PATTERN = "yyyyMMddHHmmssSSS"
        const val OS_NAME = "Android"

        const val RESULT_OK = "1"
        const val RESULT_NG = "0"
        const val VALUE_EXISTS = "あり"
        const val VALUE_NOT_EXISTS = "なし"



        /**
         * True from the moment a batch is read until its upload coroutine finishes; while it is
         * true, sendActionLogFromDB returns without reading or sending anything.
         */
        var isSending: Boolean = false
        /**
         * tmst of the last row in the last batch uploaded; it starts at 0, so the first addLog in
         * a process always meets the 24-hour condition and tries a send.
         */
        var sendLogTimeStamp = 0L
        /**
         * Wall-clock time of the last failed upload, compared against now minus ten minutes in
         * sendActionLogFromDB.
         */
        var errorLastTimeStamp = 0L

        /**
         * Last id written by addLog, used to keep ids strictly increasing.
         */
        private var insertLastTimeStamp = 0L

        /**
         * Catches anything thrown inside the upload coroutine, such as a failing delete, and
         * clears isSending so later sends are not blocked for the rest of the process.
         */
        val errHandler = CoroutineExceptionHandler { _, e ->
            isSending = false
            Timber.e(e)
        }


        /**
         * Only the first slot carries data; the eight nulls keep the nine-element shape that
         * addLog indexes from 0 to 8.
         */
        fun addScreenLog(context: Context, screenName: String) {
            addLog(context, ActionLogEvent.SCREEN.eventId, arrayOf(screenName, null, null, null,
                    null, null, null, null, null))
        }

        fun addTroubleResultLog(context: Context, serviceType: Int, modelNo: String?, masterId: String?, result: String) {
            // Slots are service type, model number, master id and result; the FAQ and tutorial
            // helpers below use the same layout with a different event id.
            addLog(context, ActionLogEvent.TROUBLE_RET.eventId, arrayOf(serviceType.toString(), modelNo, masterId, result,
                    null, null, null, null, null ))
        }

        fun addFaqResultLog(context: Context, serviceType: Int, modelNo: String?, masterId: String?, result: String) {
            addLog(context, ActionLogEvent.FAQ_RET.eventId, arrayOf(serviceType.toString(), modelNo, masterId, result,
                    null, null, null, null, null ))
        }

        fun addTutorialResultLog(context: Context, serviceType: Int, modelNo: String?, masterId: String?, result: String) {
            addLog(context, ActionLogEvent.TUTORIAL_RET.eventId, arrayOf(serviceType.toString(), modelNo, masterId, result,
                    null, null, null, null, null ))
        }

        fun addNetResultLog(context: Context, masterId: String?, result: String) {
            // Same layout as the trouble result log, with the service type fixed to the NET
            // category number and no model number.
            addLog(context, ActionLogEvent.NET_RET.eventId, arrayOf(ServiceCategory.NET.categoryNum.toString(), null, masterId, result,
                    null, null, null, null, null ))
        }

        fun addNetSpeedResultLog(context: Context, dlSpeed: String?, upSpeed: String?,
                                 delay: String?, jitter: String?, packetLossCheckCount: String?,
                                 wanPacketLoss: String?, lanPacketLoss: String?, level: String?,
                                 rssi: String?, tmst: Long) {
            val strArray = arrayOf(dlSpeed, upSpeed, delay, jitter, packetLossCheckCount,
                    wanPacketLoss, lanPacketLoss, level, rssi)
            // The caller's tmst becomes the event time, so the 24-hour check in addLog compares
            // against it rather than the insert time; the row id still comes from the clock.
            addLog(context, ActionLogEvent.NET_SPEED_RET.eventId, strArray, tmst)
        }

        fun addNetEnvResultLog(context: Context, connectType: String?, ip: String?,
                               defaultGateway: String?, globalIp: String?, plan: String?,
                               osName: String?, modelName: String?, isLanConnect: String?,
                               isWanConnect: String?, tmst: Long) {
            val strArray = arrayOf(connectType, ip, defaultGateway, globalIp, plan,
                    osName, modelName, isLanConnect, isWanConnect)
            addLog(context, ActionLogEvent.NET_ENV_RET.eventId, strArray, tmst)
        }

        fun addErrorLog(context: Context, errCode: String?, errMessage: String?) {
            addLog(context, ActionLogEvent.ERROR.eventId, arrayOf(errCode, errMessage, null, null, null,
                    null, null, null, null ))
        }

        fun addCallPhoneLog(context: Context, telNo: String?) {
            addLog(context, ActionLogEvent.PHONE.eventId, arrayOf(telNo, null, null, null, null,
                    null, null, null, null ) )
        }

        fun addLineLog(context: Context) {
            addLog(context, ActionLogEvent.LINE.eventId, arrayOf(null, null, null, null, null,
                    null, null, null, null ) )
        }

        fun addOtherAppLog(context: Context, packageName: String?) {
            addLog(context, ActionLogEvent.OTHER_APP.eventId, arrayOf(packageName, null, null, null, null,
                    null, null, null, null ) )
        }

        fun addChannelTypeLog(context: Context, channelType: String?) {
            addLog(context, ActionLogEvent.TV_CH_TYPE.eventId, arrayOf(channelType, null, null, null, null,
                    null, null, null, null ) )
        }

        fun addTvDetailLog(context: Context, eventId: String?) {
            addLog(context, ActionLogEvent.TV_DETAIL.eventId, arrayOf(eventId, null, null, null, null,
                    null, null, null, null ) )
        }

        fun addRecResvLog(context: Context) {
            addLog(context, ActionLogEvent.REC_RESV.eventId, arrayOf(null, null, null, null, null,
                    null, null, null, null) )
        }

        fun addUserInfoLog(context: Context) {

            // Runs in a coroutine because getAdvertisingIdInfo is a blocking call; any exception
            // is only logged, and then no row is written.
            GlobalScope.launch {
                try {
                    val isOpt = PrefsUtils.get(context, R.string.prefs_value_opt_key,
                            false)
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    // Slot order is OS name, SDK level, app version, model, an empty slot, the
                    // limit-ad-tracking flag and the stored opt preference (false when unset),
                    // then two empty slots; only the tracking flag is taken from adInfo.
                    val logData: Array<String?> = emptyArray<String?>().toMutableList().apply {
                        add(OS_NAME)
                        add(Build.VERSION.SDK_INT.toString())
                        add(BuildConfig.VERSION_NAME)
                        add(Build.MODEL)
                        add(null)
                        add(adInfo.isLimitAdTrackingEnabled.toString())
                        add(isOpt.toString())
                        add(null)
                        add(null)
                    }.toTypedArray()
                    addLog(context, ActionLogEvent.USER_INFO.eventId, logData)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        // 未ログインの場合の端末情報ログ
        fun addNotLoginUserInfoLog(context: Context) {

            // Same as addUserInfoLog but without the opt preference, under a separate event id.
            GlobalScope.launch {
                try {
                    val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                    val logData: Array<String?> = emptyArray<String?>().toMutableList().apply {
                        add(OS_NAME)
                        add(Build.VERSION.SDK_INT.toString())
                        add(BuildConfig.VERSION_NAME)
                        add(Build.MODEL)
                        add(null)
                        add(adInfo.isLimitAdTrackingEnabled.toString())
                        add(null)
                        add(null)
                        add(null)
                    }.toTypedArray()

                    addLog(context, ActionLogEvent.USER_INFO_NOT_LOGIN.eventId, logData)
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }

        fun addLoginLog(context: Context) {
            addLog(context, ActionLogEvent.LOGIN.eventId, arrayOf(null, null, null, null, null,
                    null, null, null, null ) )
        }

        /**
         * Forces an upload attempt regardless of age or row count; it still returns early if a
         * send is running or a failure happened within the last ten minutes.
         */
        fun flush(context: Context) {
            try {
                val actionLogDao = ActionLogDatabase.getInstance(context).actionLogDao()

                // 送信済みのタイミングを考慮
                if(isSending == true) {
                    // Blocks the calling thread for one second to give a running upload time to
                    // finish; if it is still running, sendActionLogFromDB returns without sending.
                    Thread.sleep(1000)
                }
                sendActionLogFromDB(context, actionLogDao)
            } catch (e: Exception) {
                isSending = false
                Timber.e(e)
            }
        }

        /**
         * params must hold at least nine elements; a shorter array throws when indexed, the
         * exception is caught here, and no row is inserted. Elements past index 8 are ignored.
         */
        fun addLog(context: Context, eventId: Int, params: Array<String?>, timeStamp: Long? = null) {
            try {
                val actionLogDao = ActionLogDatabase.getInstance(context).actionLogDao()

                var tempTime = Date().time
                // If the clock has not passed the last insert time, this takes the next
                // millisecond so quick inserts get different ids.
                if(insertLastTimeStamp >= tempTime) tempTime = insertLastTimeStamp + 1

                // An explicit timeStamp only replaces the event time; tempTime is still passed as
                // the last constructor argument.
                val tmst = timeStamp ?: tempTime

                val actionLog = ActionLogColumns(eventId,
                        params[0],params[1],params[2],params[3],
                        params[4],params[5],params[6],params[7], params[8],
                        tmst, tempTime)
                actionLogDao.insert(actionLog)
                // Reading the id back from the row lets the next call compare its clock against
                // it.
                insertLastTimeStamp = actionLog.id


                // With LIMIT_TIME at 86,400,000 ms, a row with tmst 90,000,000 and
                // sendLogTimeStamp 0 gives 0 < 3,600,000, so a send is tried; otherwise the row
                // count decides.
                if(sendLogTimeStamp < (tmst - LIMIT_TIME)){
                    // ★24時間超えている場合
                    sendActionLogFromDB(context, actionLogDao)
                } else {
                    // ★データベースサイズが超えている場合
                    if(LIMIT_COUNT <= actionLogDao.getCount()) {
                        sendActionLogFromDB(context, actionLogDao)
                    }
                }

            } catch (e: Exception) {
                // Any failure in the insert or in starting a send clears the flag and is logged
                // rather than thrown to the caller.
                isSending = false
                Timber.e(e)
            }
        }

        // Synchronized, so that two threads can't both pass the isSending check before it is set.
        @Synchronized
        private fun sendActionLogFromDB(context: Context, actionLogDao: ActionLogDao) {
            // The three early returns are checked in order: a send in progress, a failure inside
            // the ten-minute wait, then an empty table.
            if (isSending) {
                return
            }

            // Example: after a failure at time T, tempTime stays below T until the clock reaches T
            // + 600,000 ms, so every attempt before then returns here.
            val tempTime = Date().time - ERROR_WAIT_TIME
            if (tempTime < errorLastTimeStamp) {
                return
            }

            var deleteMax = 0L
            var actionLogList = mutableListOf<ActionLog>()
            val sourceList = actionLogDao.get(LIMIT_COUNT)
            if (sourceList.size == 0) {
                return
            }

            // Set inside the synchronized method, but the flag is cleared later by the coroutine,
            // outside the lock.
            isSending = true

            sourceList.forEach {
                // SimpleDateFormat uses the device's default time zone, and the pattern yields a
                // 17-character string with milliseconds.
                val tmst = SimpleDateFormat(TIMESTAMP_PATTERN).format(it.tmst)
                actionLogList.add(ActionLog(it.eventId, it.param1,it.param2,it.param3,
                        it.param4, it.param5, it.param6, it.param7, it.param8, it.param9, tmst))
                // Ends as the tmst of the last row in the list returned by get, which becomes the
                // cut-off passed to delete.
                deleteMax = it.tmst
            }

            // The request carries the current user's key alongside the batch.
            val sendRequest = SendActionLogRequest(User.getInstance().key, actionLogList.toTypedArray())

            GlobalScope.launch(errHandler ) {
                    val result = sendActionLogAsync(context, sendRequest)
                    if (result) {
                        // Rows are deleted only after the server reports success; on failure they
                        // stay in the table and are sent again after the wait.
                        sendLogTimeStamp = deleteMax
                        actionLogDao.delete(sendLogTimeStamp)
                    } else {
                        errorLastTimeStamp = Date().time
                    }
                // Reached on both outcomes; if the block throws before this line, errHandler
                // clears the flag instead.
                isSending = false
            }
        }

        /**
         * Returns true only when resultFlag is 0; a nonzero flag logs errorInfo, and an exception
         * is logged, both giving false.
         */
        suspend fun sendActionLogAsync(context: Context, request: SendActionLogRequest): Boolean {
            try {
                val api = SuperAppApi(context)
                val response = api.sendActionLog(request)
                if (response.resultFlag == 0) {
                    return true
                } else {
                    val errInfo = response.errorInfo
                    Timber.e(errInfo.toString())
                }
            } catch (e: Exception) {
                Timber.e(e)
            }
            return false
        }
    }
}
