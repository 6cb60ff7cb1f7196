package com.yy.mobile.unionyyfansclub.core

import io.reactivex.Flowable

/**
 * The contract for sending fans-club requests. The page request returns nothing, while sign-in and
 * team task each return a Flowable of their response.
 */
interface IUnionFansclubCore {

    fun onMobUserFanclubPageReq(uid: Long, anchorId: Long)

    fun onFansclubSignInReq(uid: Long, anchorId: Long, extendInfo: Map<String, String>): Flowable<FansClubProtocol.FansclubSignInRsp>

    fun onFansclubTeamTaskReq(anchorId: Long, extendInfo: Map<String, String>): Flowable<FansClubProtocol.FansclubTeamTaskRsp>
}
