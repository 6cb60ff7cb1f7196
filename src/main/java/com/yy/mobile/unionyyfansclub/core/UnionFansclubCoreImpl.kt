/*
 * Sends each fans-club request through the ent core, wrapping every Long id in Uint32 first.
 */
package com.yy.mobile.unionyyfansclub.core

import com.yy.mobile.yyprotocol.core.Uint32
import com.yymobile.core.ICoreManagerBase

class UnionFansclubCoreImpl : IUnionFansclubCore {

    /**
     * Fire and forget: nothing comes back to the caller.
     */
    override fun onMobUserFanclubPageReq(uid: Long, anchorId: Long) =
        ICoreManagerBase.getEntCore().send(FansClubProtocol.MobUserFanclubPageReq(Uint32(uid), Uint32(anchorId)))

    /**
     * The response class tells sendAsFlowable which type the returned Flowable emits.
     */
    override fun onFansclubSignInReq(uid: Long, anchorId: Long, extendInfo: Map<String, String>) =
        ICoreManagerBase.getEntCore().sendAsFlowable(FansClubProtocol.FansclubSignInRsp::class.java,
            FansClubProtocol.FansclubSignInReq(Uint32(uid), Uint32(anchorId), extendInfo))

    override fun onFansclubTeamTaskReq(anchorId: Long, extendInfo: Map<String, String>) =
        ICoreManagerBase.getEntCore().sendAsFlowable(FansClubProtocol.FansclubTeamTaskRsp::class.java,
            FansClubProtocol.FansclubTeamTaskReq(Uint32(anchorId), extendInfo))
}
