/*
 * Request and response shapes for the fans-club messages sent through the ent core: member list,
 * page info, sign-in and team task. Numbers are Uint32, and extra data travels as string maps.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.yyprotocol.core.Uint32

class FansClubProtocol {

    /**
     * Member-list request: start is the offset to read records from, and extends carries extra
     * string fields.
     */
    class FanClubMemberReq {
        var anchorid = Uint32(0)
        var uid = Uint32(0)
        var start = Uint32(0)
        var extends: MutableMap<String, String> = HashMap()
    }

    /**
     * Member-list response, with one string map per member in records plus the club name.
     */
    class FanClubMemberRsp {
        var end = Uint32(0)
        var clubname = ""
        var records: List<Map<String, String>> = listOf()
    }

    class MobUserFanclubPageReq(val uid: Uint32, val anchorid: Uint32)

    class FansclubSignInReq(val uid: Uint32, val anchorid: Uint32, val extendInfo: Map<String, String>)

    class FansclubSignInRsp {
        var result = Uint32(0)
    }

    class FansclubTeamTaskReq(val anchorid: Uint32, val extendInfo: Map<String, String>)

    class FansclubTeamTaskRsp {
        var result = Uint32(0)
        var finishTask = Uint32(0)
        var extendInfo: Map<String, String> = mapOf()
        var giftTaskInfo: Map<String, String> = mapOf()
        var signInTaskInfo: Map<String, String> = mapOf()
    }
}
