// Stand-in for the fans-club server (the app maker's backend): answers in process from tables that a run fills.
package com.yymobile.core

import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.yyprotocol.core.Uint32

object FansclubServer {
    const val PAGE_SIZE = 10
    val members = HashMap<Long, List<Map<String, String>>>()
    val clubNames = HashMap<Long, String>()
    val teamTasks = HashMap<Long, FansClubProtocol.FansclubTeamTaskRsp>()
    val pageReqs = ArrayList<FansClubProtocol.MobUserFanclubPageReq>()
    private val signedIn = HashSet<Pair<Long, Long>>()

    fun answer(req: Any): Any? = when (req) {
        is FansClubProtocol.FanClubMemberReq -> FansClubProtocol.FanClubMemberRsp().apply {
            val all = members[req.anchorid.toLong()].orEmpty()
            val start = req.start.toInt()
            records = all.drop(start).take(PAGE_SIZE)
            end = Uint32(if (start + PAGE_SIZE >= all.size) 1 else 0)
            clubname = clubNames[req.anchorid.toLong()] ?: ""
        }
        is FansClubProtocol.FansclubSignInReq -> FansClubProtocol.FansclubSignInRsp().apply {
            result = Uint32(if (signedIn.add(req.uid.toLong() to req.anchorid.toLong())) 0 else 1)
        }
        is FansClubProtocol.FansclubTeamTaskReq -> teamTasks[req.anchorid.toLong()]
        is FansClubProtocol.MobUserFanclubPageReq -> pageReqs.add(req)
        else -> null
    }
}
