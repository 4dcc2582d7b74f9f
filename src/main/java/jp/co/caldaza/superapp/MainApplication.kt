/*
 * Sets up process-wide services when the app starts: two Room databases stored in companion
 * fields, Timber logging routed to a log4j file, the Marketing Cloud SDK, and a default crash
 * handler. The crash handler records the exception through Timber, which writes it to the log
 * file, and through ActionLogManager, then passes it to the handler that was installed before. The
 * constructor sets the companion instance, and onCreate assigns the database fields.
 */
package jp.co.caldaza.superapp

import android.app.Application
import android.content.Context
import android.util.Log

import androidx.room.Room

import com.salesforce.marketingcloud.MarketingCloudSdk

import de.mindpipe.android.logging.log4j.LogConfigurator

import java.io.PrintWriter
import java.io.StringWriter

import jp.co.caldaza.superapp.models.room.EpgDatabase
import jp.co.caldaza.superapp.models.room.VodDatabase
import jp.co.caldaza.superapp.ui.ActionLogManager
import jp.co.caldaza.superapp.ui.common.ActivityCommon

import org.apache.log4j.Level
import org.apache.log4j.Logger

import timber.log.Timber

class MainApplication : Application() {

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        // With fallbackToDestructiveMigration, a schema version change that has no migration drops
        // and recreates the database, so stored EPG or VOD data is lost.
        mEpgDatabase = Room.databaseBuilder(applicationContext, EpgDatabase::class.java, "EPG").fallbackToDestructiveMigration().build()
        mVodDatabase = Room.databaseBuilder(applicationContext, VodDatabase::class.java, "VOD").fallbackToDestructiveMigration().build()

        // Runs before the crash handler is installed, so Timber.e inside the handler already
        // reaches debug.log.
        initTimber()

        // Marketing Cloud SDK初期化（受信箱の読み込み）
        MarketingCloudSdk.init(getString(R.string.mc_inbox_url))

        // アプリケーション全体で有効なUncaughtExceptionHandler
        val savedUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(object : Thread.UncaughtExceptionHandler {
            // Set on the first crash, so a later crash on any thread skips recording and goes
            // straight to the saved handler; volatile makes the flag visible across threads.
            @Volatile
            private var mCrashing = false

            override fun uncaughtException(thread: Thread, ex: Throwable) {
                try {
                    if (!mCrashing) {
                        mCrashing = true
                        // 例外にメッセージが無い場合は例外の文字列表現を記録する
                        val message = ex.message ?: ex.toString()
                        Timber.e(ex, message)
                        ActionLogManager.addErrorLog(applicationContext, ActivityCommon.CLIENT_COMMON_ERROR_CODE, message)
                        // Waits one second before the finally block hands the crash to the saved
                        // handler.
                        Thread.sleep(1000)
                    }
                } finally {
                    // Because this is in finally, the saved handler still receives the crash if
                    // recording throws; !! throws if no default handler existed before.
                    savedUncaughtExceptionHandler!!.uncaughtException(thread, ex)
                }
            }
        })
    }

    // log4j設定
    private fun initTimber() {
        initLog4J()
        Timber.plant(Log4JTree())
    }

    // log4j初期化
    private fun initLog4J() {
        //初期化
        val logConfigurator = LogConfigurator()
        //set file path
        logConfigurator.fileName = "${applicationContext.filesDir.path}/debug.log"
        logConfigurator.rootLevel = Level.ALL
        logConfigurator.setLevel("org.apache", Level.ALL)
        logConfigurator.filePattern = "%d %-5p %m%n"
        // 1024 * 256 = 262144 bytes, the maximum size of debug.log.
        logConfigurator.maxFileSize = 1024 * 256
        logConfigurator.isImmediateFlush = true
        // Logcat output is off, so this configuration writes only to debug.log.
        logConfigurator.isUseLogCatAppender = false
        logConfigurator.configure()
    }

    private class Log4JTree : Timber.Tree() {
        /**
         * Only INFO, WARN and ERROR messages are written, and the tag is ignored; any throwable's
         * stack trace is still logged at error level whatever the priority.
         */
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            when (priority) {
                Log.INFO -> mLogger.info(message)
                Log.WARN -> mLogger.warn(message)
                Log.ERROR -> mLogger.error(message)
            }

            if (t != null) {
                mLogger.error(getStackTrace(t))
            }
        }

        /**
         * Prints the full trace, including causes, into a string so it becomes a single log entry.
         */
        private fun getStackTrace(e: Throwable): String {
            val sw = StringWriter()
            val pw = PrintWriter(sw)
            e.printStackTrace(pw)
            return sw.toString()
        }

        companion object {
            /**
             * One logger, named after android.app.Application, is shared by every Log4JTree.
             */
            private val mLogger = Logger.getLogger(Application::class.java)
        }
    }

    companion object {
        /**
         * インスタンス保持用
         */
        private var instance: MainApplication? = null

        /**
         * getter
         */
        fun applicationContext(): Context {
            // Throws NullPointerException if called before the application object is constructed.
            return instance!!.applicationContext
        }

        /**
         * @var Room database
         */
        lateinit var mEpgDatabase: EpgDatabase
        /**
         * Reading either database before onCreate assigns it throws
         * UninitializedPropertyAccessException.
         */
        lateinit var mVodDatabase: VodDatabase
    }
}
