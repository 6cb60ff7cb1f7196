/*
 * Loads fan club member pages for a fragment and exposes the accumulated list through liveData.
 * sendReq builds a FanClubMemberReq and sends it through the ent core. The reply comes back on the
 * main thread and goes to eventParse, which turns each record map into a FansClubMemberBean. The
 * start offset passed to sendReq is kept in mStart and decides whether the parsed page replaces
 * the list or is appended to it. onCleared disposes the stored subscription.
 */
package com.yy.mobile.unionyyfansclub.vm

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.util.log.MLog
import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

class FansClubMemberViewModel : ViewModel() {

    companion object {
        const val TAG = "FansClubMemberViewModel"

        @JvmStatic
        fun get(fragment: Fragment?): FansClubMemberViewModel? {
            // Returns null for a null fragment. Otherwise ViewModelProviders scopes the instance
            // to that fragment, so repeated calls for the same fragment share one list.
            return fragment?.let { ViewModelProviders.of(it).get(FansClubMemberViewModel::class.java) }
        }
    }

    var liveData = MutableLiveData<MutableList<FansClubMemberBean>>()

    /**
     * Holds only the subscription from the most recent sendReq call, and that is the one onCleared
     * disposes.
     */
    var disposable: Disposable? = null

    private var mStart = 0

    fun sendReq(userUid: Long, anchorId: Long, start: Int) {
        // Stored so that eventParse can read it when the reply arrives and choose between
        // replacing and appending.
        mStart = start
        val req = FansClubProtocol.FanClubMemberReq().apply {
            anchorid = Uint32(anchorId)
            uid = Uint32(userUid)
            this.start = Uint32(mStart)
            extends[""] = ""
        }
        disposable = ICoreManagerBase.getEntCore()
                .sendAsFlowable(FansClubProtocol.FanClubMemberRsp::class.java, req)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer<FansClubProtocol.FanClubMemberRsp> {
                    MLog.info(TAG, "uid = $userUid, response = $it ,start = $mStart")
                    eventParse(it)
                }, Consumer<Throwable> {
                    MLog.info(TAG, " uid = $userUid, error = ${it.message} ,start = $mStart")
                })
    }

    private fun eventParse(event: FansClubProtocol.FanClubMemberRsp) {
        val memberDataList: MutableList<FansClubMemberBean> = mutableListOf()
        val clubName = event.clubname
        event.records.forEach {
            val memberData = FansClubMemberBean()
            // 粉丝团等级
            memberData.clubLevel = it["level"]?.toInt() ?: 0
            // 粉丝团名字
            memberData.clubName = clubName
            // 用户头像
            memberData.iconUrl = it["avatar"] ?: ""
            // 亲密度
            memberData.intimacy = it["score"]?.toInt() ?: 0
            // Missing keys fall back to 0, 0L or an empty string. Present values are parsed with
            // String.toInt/toLong, which throw NumberFormatException on non-numeric text.
            memberData.name = it["nickname"] ?: ""
            memberData.uid = it["uid"]?.toLong() ?: 0L
            // 等级排行
            memberData.rank = it["rank"]?.toInt() ?: 0
            // The page-level end value from the response is copied into every bean of the page.
            memberData.end = event.end.toInt()
            memberData.active = it["active"]?.toInt() ?: 0
            memberDataList.add(memberData)
        }
        // A start of 0 replaces the list, so a first page of 20 records gives 20 items. A later
        // call with start 20 and 20 more records appends to the same list object, giving 40, and
        // reassigning value notifies observers. If value is still null when a non-zero start
        // arrives, it stays null.
        if (mStart == 0) {
            liveData.value = memberDataList
        } else {
            val oldData = liveData.value
            oldData?.addAll(memberDataList)
            liveData.value = oldData
        }
    }

    override fun onCleared() {
        super.onCleared()
        disposable?.dispose()
    }
}
