/*
 * Calls each API client of the app against StubServer and checks the decoded models and what the
 * server recorded, such as action logs and technician orders. It also checks how errors surface. A
 * resultFlag of 1 arrives as errorInfo in the answer, while HTTP 4xx and 5xx arrive as
 * ClientException and ServerException carrying errorDetail. StubServerRule turns maintenance off
 * before every test, so a test that switches it on leaves no trace in the next. Direct client
 * calls run on the test thread, and results routed through view models are polled with waitFor,
 * which also pumps the main looper.
 */
package jp.co.caldaza.superapp.api

import android.content.Context
import android.os.Looper
import android.webkit.CookieManager
import androidx.test.core.app.ApplicationProvider
import jp.co.caldaza.superapp.StubServerRule
import jp.co.caldaza.superapp.User
import jp.co.caldaza.superapp.api.apis.AppListCache
import jp.co.caldaza.superapp.api.apis.IntaractvApi
import jp.co.caldaza.superapp.api.apis.KatanaApi
import jp.co.caldaza.superapp.api.apis.SuperAppApi
import jp.co.caldaza.superapp.api.apis.TvGuideApiServiceImpl
import jp.co.caldaza.superapp.api.infrastructure.ApiClient
import jp.co.caldaza.superapp.api.infrastructure.ClientException
import jp.co.caldaza.superapp.api.infrastructure.ServerException
import jp.co.caldaza.superapp.const.ChannelGroup
import jp.co.caldaza.superapp.models.ActionLog
import jp.co.caldaza.superapp.models.AppData
import jp.co.caldaza.superapp.models.AvailableSlotsRequest
import jp.co.caldaza.superapp.models.ContractInfoResponse
import jp.co.caldaza.superapp.models.SendActionLogRequest
import jp.co.caldaza.superapp.models.VodProgram
import jp.co.caldaza.superapp.ui.appList.AppListViewModel
import jp.co.caldaza.superapp.ui.common.ActivityCommon
import jp.co.caldaza.superapp.ui.menu.support.tsorder.models.OrderInfo
import jp.co.caldaza.superapp.ui.menu.tv_guide.TvGuideViewModel
import jp.co.caldaza.superapp.ui.menu.tv_list.VodFeatureViewModel
import jp.co.caldaza.superapp.ui.rules.RulesFragment
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.server.StubServer
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Each API client class against the running stand-in, through the app's callers and models, and
 * the error answers: resultFlag 1 with errorInfo, HTTP 4xx and 5xx with their errorDetail.
 */
@RunWith(RobolectricTestRunner::class)
class ApiClientStandInTest {
    @get:Rule val server = StubServerRule()

    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Polls for up to 10 s and idles the main looper between tries, so callbacks posted to the
     * main thread can run; the final assertTrue turns a timeout into a failure.
     */
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(50)
        }
        assertTrue(condition())
    }

    @Test
    fun superAppApiSignsInReadsContractSendsLogsAndDocs() {
        val api = SuperAppApi(context)
        val key = api.pidLogin("NC-ALL-0001").userKey!!
        assertEquals("UK-ALL-0001", key)

        var contract: ContractInfoResponse? = null
        // Going through ActivityCommon also checks its side effects on User.instance; the error
        // callback throws, so any failure stops the test.
        runBlocking { ActivityCommon(context).getContractInfo(key, { contract = it }, { throw AssertionError() }) }
        // assertSame requires the contract handed to the callback to be the very object stored on
        // User.instance.
        assertSame(contract, User.instance.contract)
        assertEquals("C001", User.instance.corp)
        assertEquals(101, contract!!.tvSeqList!![0].areaId)
        assertEquals("TZ-BDT910J", contract!!.outletInfo!![0].modelNo)

        val sent = api.sendActionLog(SendActionLogRequest(key, arrayOf(ActionLog(9001, param1 = "api-test", tmst = "20240102030405"))))
        assertEquals(0, sent.resultFlag)
        // The server keeps logs across the tests of one JVM, so the last entry with id 9001 is
        // taken; on the server param1 appears as p1.
        val log = StubServer.actionLogs().last { it.get("id").asInt == 9001 }
        assertEquals("api-test", log.get("p1").asString)
        assertEquals(key, log.get("userKey").asString)

        val doc = api.getTinyDocById(RulesFragment.DOC_AGREEMENT).tinyDocList
        // Every chunk of the document shares the first chunk's title, and seq runs 1..n in order,
        // for example [1, 2, 3] for three chunks.
        assertTrue(doc.isNotEmpty() && doc.all { it.title == doc[0].title })
        assertEquals((1..doc.size).toList(), doc.map { it.seq })
    }

    @Test
    fun resultFlagErrorsReachTheCallers() {
        // An unknown code gives resultFlag 1 and no key rather than an exception, so callers must
        // check the flag.
        val login = SuperAppApi(context).pidLogin("NC-UNKNOWN")
        assertEquals(1, login.resultFlag)
        assertNull(login.userKey)
        assertEquals("EMYP003", login.errorInfo[0].id)

        val doc = SuperAppApi(context).getTinyDocById("no-such-doc")
        assertEquals(1, doc.resultFlag)
        assertEquals("EAPI003", doc.errorInfo[0].id)
        assertTrue(doc.tinyDocList.isEmpty())
    }

    @Test
    fun intaractvApiReadsServiceSlotsAndRegistersAnOrder() {
        val api = IntaractvApi(context)
        val service = api.getServiceInfo("C003", "300000003")
        assertEquals("S-3001", service.siteId)
        assertEquals("XA401", service.stbList!![0].modelNo)

        // Locale.US keeps the yyyyMMdd digits ASCII whatever the default locale is.
        val today = SimpleDateFormat("yyyyMMdd", Locale.US).format(Calendar.getInstance().time)
        val slots = api.getAvailableSlots(AvailableSlotsRequest("C003", service.siteId, "300000003", service.schedArea!!, today, service.dwellType!!))
        val need = slots.workPoint!!.toInt()
        // Picks the last slot day whose tstime2Points is at least workPoint, counting a null as 0;
        // with need 3 and days of 2, 4 and 5 points, the day with 5 is chosen.
        val day = slots.availableSlotsList!!.last { (it.tstime2Points ?: "0").toInt() >= need }
        val order = OrderInfo(corp = "C003", custAccount = "300000003", outlet = "1", dwellType = service.dwellType!!,
            schedArea = service.schedArea!!, actionDate = day.date!!, timeSlot = "2", confrontation = "1",
            phoneNo = "0312345678", points = need.toString(), symptom = "S01", taskCode = "T01", siteId = service.siteId!!,
            lastModifiedDate = service.lastModifiedDate!!, operationMode = "0", bssId = "")
        val answer = api.registTs(order)
        assertEquals(0, answer.resultFlag)
        // The server's copy of the order is found by the offerNum the registration returned.
        val kept = StubServer.tsOrders().last { it.get("offerNum").asString == answer.offerNum }
        assertEquals(day.date, kept.get("actionDate").asString)
        assertEquals("0312345678", kept.get("phoneNo").asString)
    }

    @Test
    fun katanaApiGivesRecommendationsAndAssetThroughVodFeatureViewModel() {
        val viewModel = VodFeatureViewModel()
        var programs: List<VodProgram>? = null
        var counts: List<Int>? = null
        runBlocking { viewModel.getVodList(context, { list, numbers -> programs = list; counts = numbers }, null) }
        waitFor { programs != null }
        assertTrue(programs!!.isNotEmpty() && programs!!.all { it.collection == 1 && it.featureTitle != null })
        // Each feature contributes at most 4 programs, so counts [6, 2, 4] must give 4 + 2 + 4 =
        // 10 programs.
        assertEquals(programs!!.size, counts!!.sumOf { minOf(it, 4) })
        assertTrue(viewModel.getAsset(programs!![0].id)!!.isNotEmpty())
    }

    @Test
    fun ad6sApiGivesTheBannerOfAreaAndModel() {
        val viewModel = TvGuideViewModel()
        val banner = viewModel.getAdvertisingBanner("tvguide", "android")!!.ad6s!!
        assertTrue(banner.top!!.url!!.startsWith("http://localhost:18080/"))
        assertTrue(banner.open!!.startsWith("http://localhost:18080/web/"))
        // A model with no banner yields an answer whose ad6s is null, not an exception.
        assertNull(viewModel.getAdvertisingBanner("tvguide", "none")!!.ad6s)
    }

    @Test
    fun tvGuideApiGivesProgrammesInTheWindow() {
        // The request takes minute-precision times while the answer's start and end carry seconds,
        // so "00" is appended before the fixed-width strings are compared.
        val format = SimpleDateFormat("yyyyMMddHHmm", Locale.US)
        val since = format.format(Calendar.getInstance().time)
        val until = format.format(Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time)
        val answer = TvGuideApiServiceImpl.getInstance().getProgramList(ChannelGroup.ALL.group, "", since, until, "0", "0", "5")
        assertTrue(answer.programs.isNotEmpty() && answer.programs.size <= 5)
        // A programme belongs to the window when it ends after since and starts no later than
        // until; the list is limited to at most 5 entries.
        assertTrue(answer.programs.all { it.endTime > since + "00" && it.startTime <= until + "00" && it.title.isNotEmpty() })
    }

    @Test
    fun appListCacheFetchesOnceAndCallsBackOnMainThread() {
        // A fresh empty cache forces the first call to fetch.
        AppListCache.cache = ArrayList()
        val lists = mutableListOf<ArrayList<AppData>>()
        val onMain = mutableListOf<Boolean>()
        val viewModel = AppListViewModel()
        val cached = mutableListOf<ArrayList<AppData>>()
        // The two calls run one after the other, and each waits for its callback before the next
        // starts, so the second call sees what the first stored.
        repeat(2) {
            GlobalScope.launch {
                // GlobalScope runs the call off the main thread, and the callback records whether
                // it ran on the main looper.
                viewModel.getAppList(context, { lists.add(it); onMain.add(Looper.myLooper() == Looper.getMainLooper()) }, { throw AssertionError() })
            }
            waitFor { lists.size == it + 1 }
            cached.add(AppListCache.cache)
        }
        // The same list object before and after the second call shows the cache was not replaced.
        assertSame(cached[0], cached[1])
        assertEquals(listOf(true, true), onMain)
        assertEquals(lists[0], lists[1])
        assertTrue(lists[0].all { it.androidver != null } && lists[0].any { it.packageName == "jp.co.caldaza.linkapp" })
    }

    @Test
    fun httpErrorsBecomeClientAndServerExceptionsWithDetail() {
        // An empty document id answers HTTP 400; the try yields null when nothing is thrown, so
        // the !! below fails instead.
        val client = try { SuperAppApi(context).getTinyDocById(""); null } catch (e: ClientException) { e }
        assertEquals(400, client!!.statusCode)
        assertEquals("EAPI002", client.errorDetail!![0].id)

        // A window whose end comes before its start is rejected with 400 and code E400.
        val guide = try { TvGuideApiServiceImpl.getInstance().getProgramList("1", "", "202401010000", "202301010000", "0", "0", "5"); null } catch (e: ClientException) { e }
        assertEquals(400, guide!!.statusCode)
        assertEquals("E400", guide.errorDetail!![0].id)

        // With maintenance on, the server answers 503, which becomes a ServerException; the rule
        // switches maintenance off again for the next test.
        StubServer.setMaintenance(true)
        val busy = try { IntaractvApi(context).getServiceInfo("C001", "100000001"); null } catch (e: ServerException) { e }
        assertEquals(503, busy!!.statusCode)
        assertEquals("ESYS008", busy.errorDetail!![0].id)
    }

    @Test
    fun cookieClientSharesCookiesWithWebViews() {
        val manager = CookieManager.getInstance()
        // A null callback is accepted, and the store starts empty.
        manager.removeAllCookies(null)
        // newBuilder keeps the cookie handling of getClientWithCookie, and followRedirects(false)
        // leaves the 302 visible so its Location can be read.
        val client = ApiClient.getClientWithCookie().newBuilder().followRedirects(false).build()
        val authorize = "http://localhost:18080/auth/authorize"
        val back = "http://localhost:18080/auth/redirect"
        val form = FormBody.Builder().add("redirect_uri", back).add("loginId", "net@example.jp").add("password", "pass1234").build()
        client.newCall(Request.Builder().url(authorize).post(form).build()).execute().close()
        // The session cookie set by the POST answer shows up in the WebView CookieManager, so the
        // client writes into that shared store.
        assertTrue(manager.getCookie(authorize)!!.contains("pid_session=net@example.jp"))

        // Replacing the cookie through CookieManager changes what the client sends, so the GET is
        // answered with the code of the other account.
        manager.setCookie(authorize, "pid_session=all@example.jp; path=/auth")
        client.newCall(Request.Builder().url("$authorize?redirect_uri=$back").build()).execute().use {
            assertEquals(302, it.code)
            assertEquals("$back#code=NC-ALL-0001", it.header("Location"))
        }
        // Cleared again so the cookies do not reach later tests.
        manager.removeAllCookies(null)
    }
}
