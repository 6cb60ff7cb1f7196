/*
 * Robolectric tests of the fans-club screen, run against in-process server tables. start seeds a
 * logged-in uid, top-mic anchor 100, fifteen members, a club name and a team task, then builds the
 * activity and drains the main looper. Helpers read visible texts, drag the member list, hide and
 * re-show a fragment, and inspect web dialogs. The tests cover startup, member paging and refresh,
 * the chain of web dialogs, and team-task display and sign-in.
 */
package com.yy.mobile.unionyyfansclub

import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.yy.android.sniper.api.event.EventBus
import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.unionyyfansclub.common.FansclubWebComponent
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.FansclubServer
import com.yymobile.core.ICoreManagerBase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class FansClubActivityTest {
    private lateinit var activity: FansClubActivity

    /**
     * The defaults give a gift task at 3/10 and an open weekend task at 1/2 that is not yet signed
     * in; callers override the gift map or isOpen.
     */
    private fun start(giftTaskInfo: Map<String, String> = mapOf("taskText" to "gift", "current" to "3", "target" to "10"), isOpen: String = "1") {
        LoginUtil.loginUid = 7
        ICoreManagerBase.getChannelLinkCore().currentTopMicId = 100
        // Fifteen members with a page size of ten means the first load shows 10 rows and one
        // load-more brings the total to 15.
        FansclubServer.members[100] = (1..15).map { mapOf("rank" to "$it", "nickname" to "fan$it", "level" to "3", "score" to "9") }
        FansclubServer.clubNames[100] = "club"
        FansclubServer.teamTasks[100] = FansClubProtocol.FansclubTeamTaskRsp().apply {
            finishTask = Uint32(2)
            extendInfo = mapOf("tips1" to "tip1", "tips2" to "tip2")
            this.giftTaskInfo = giftTaskInfo
            signInTaskInfo = mapOf("isOpen" to isOpen, "current" to "1", "target" to "2", "isSignIn" to "0")
        }
        // setup drives the activity through create, start, resume and visible; idle then runs
        // whatever was queued on the main looper.
        activity = Robolectric.buildActivity(FansClubActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A view that is not shown gives null, so hidden rows compare as null.
     */
    private fun texts(root: View, vararg ids: Int) = ids.map { id -> root.findViewById<TextView>(id).run { if (isShown) text.toString() else null } }

    /**
     * Scrolls to position, then sends down, move and up events at y 99, 99+dy and 99+dy to the
     * refresh layout. A negative dy drags up to load more, and a positive dy drags down to
     * refresh. Returns the item count afterwards.
     */
    private fun pull(position: Int, dy: Float): Int {
        val list = activity.findViewById<RecyclerView>(R.id.memberRecyclerView)
        list.scrollToPosition(position)
        idle()
        listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to dy, MotionEvent.ACTION_UP to dy).forEach { (action, y) ->
            activity.findViewById<View>(R.id.memberRefreshLayout).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 9f, 99f + y, 0))
        }
        idle()
        return list.adapter!!.itemCount
    }

    private fun hideAndShow(id: Int) {
        val fragment = activity.supportFragmentManager.findFragmentById(id)!!
        activity.supportFragmentManager.beginTransaction().hide(fragment).commitNow()
        activity.supportFragmentManager.beginTransaction().show(fragment).commitNow()
        // Showing the fragment again must have sent a page request for uid 7 and anchor 100.
        assertEquals(listOf(7L, 100L), FansclubServer.pageReqs.last().run { listOf(uid.toLong(), anchorid.toLong()) })
    }

    private fun web(tag: String) = activity.supportFragmentManager.findFragmentByTag(tag)?.view?.findViewById<WebView>(R.id.fansclubWebView)

    /**
     * The dialog's title text, followed by the URL last loaded in its WebView.
     */
    private fun page(tag: String) = texts(web(tag)!!.rootView, R.id.fansclubWebTitle) + shadowOf(web(tag)).lastLoadedUrl

    @Test
    fun startsWithBothComponents() {
        start()
        assertEquals(listOf(true, true), listOf(R.id.fansclubTeamTask, R.id.fansclubMember).map { activity.findViewById<View>(it).isShown })
    }

    @Test
    fun memberListLoadsMoreRefreshesAndAsksPageInfo() {
        start()
        assertEquals("1  fan1  club Lv.3  9", (activity.findViewById<RecyclerView>(R.id.memberRecyclerView).getChildAt(0) as TextView).text)
        // Expected counts: an upward drag at the top keeps 10, an upward drag at item 9 loads up
        // to 15, a repeat stays at 15 once all rows are loaded, and a downward drag at the top
        // refreshes back to 10.
        assertEquals(listOf(10, 15, 15, 10), listOf(pull(0, -50f), pull(9, -50f), pull(9, 50f), pull(0, 50f)))
        hideAndShow(R.id.fansclubMember)
    }

    @Test
    fun webDialogShowsOpensDescAndCloses() {
        start()
        // Opens the page dialog under tag "web"; its description button then opens a second dialog
        // under FansclubWebComponent.TAG.
        FansclubWebComponent.newInstance("http://fans/page", "club", true, false, true, "http://fans/desc").show(activity.supportFragmentManager, "web")
        idle()
        assertEquals(listOf("club", "http://fans/page"), page("web"))
        web("web")!!.rootView.findViewById<View>(R.id.fansclubDescWebBtn).performClick()
        idle()
        // The description dialog shows its own title and the description URL with ?s=4 appended.
        assertEquals(listOf("真爱团说明", "http://fans/desc?s=4"), page(FansclubWebComponent.TAG))
        // Simulates the page calling window.close, which must dismiss only the description dialog.
        shadowOf(web(FansclubWebComponent.TAG)).webChromeClient!!.onCloseWindow(null)
        idle()
        assertEquals(null, web(FansclubWebComponent.TAG))
        // The bus event must close the page dialog that is still open.
        EventBus.post(FansCLubPageDialogCloseEvent(true))
        idle()
        assertEquals(null, web("web"))
    }

    @Test
    fun teamTaskShowsTasksAndSignsInOnce() {
        start()
        val ids = intArrayOf(R.id.teamTaskProgress, R.id.teamTaskTips, R.id.teamTaskDaily, R.id.teamTaskWeekend)
        // Progress reads finishTask with tips2, the tips line reads tips1, the daily row reads the
        // gift text with current/target, and the weekend row reads current/target.
        assertEquals(listOf("2 tip2", "tip1", "gift 3/10", "1/2"), texts(activity.window.decorView, *ids))
        activity.findViewById<View>(R.id.teamTaskSignInBtn).performClick()
        idle()
        assertEquals(false, activity.findViewById<View>(R.id.teamTaskSignInBtn).isEnabled)
        hideAndShow(R.id.fansclubTeamTask)

        // This builds a second activity over the same server tables. An empty gift map and isOpen
        // "0" leave the daily and weekend rows hidden.
        start(mapOf(), "0")
        assertEquals(listOf("2 tip2", "tip1", null, null), texts(activity.window.decorView, *ids))
        start()
        // The server already recorded uid 7's sign-in for anchor 100, so this click gets a repeat
        // result and the expected toast.
        activity.findViewById<View>(R.id.teamTaskSignInBtn).performClick()
        idle()
        assertEquals("已签到", ShadowToast.getTextOfLatestToast())
    }
}
