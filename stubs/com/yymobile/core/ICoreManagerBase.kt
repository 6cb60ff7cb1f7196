// Stand-in for the host app's core registry, its mic channel and its link to the fans-club server.
package com.yymobile.core

import io.reactivex.Flowable

object ICoreManagerBase {
    private val cores = HashMap<Class<*>, Any>()

    fun <T : Any> addCore(coreClass: Class<T>, core: T) {
        cores[coreClass] = core
    }

    fun <T> getCore(coreClass: Class<T>): T = coreClass.cast(cores[coreClass])

    fun getChannelLinkCore() = ChannelLinkCore

    fun getEntCore() = EntCore
}

object ChannelLinkCore {
    var currentTopMicId = 0L
}

object EntCore {
    fun send(req: Any) {
        FansclubServer.answer(req)
    }

    fun <T> sendAsFlowable(rspClass: Class<T>, req: Any): Flowable<T> = Flowable.fromCallable { rspClass.cast(FansclubServer.answer(req)) }
}
