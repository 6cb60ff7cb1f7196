// Stand-in for sniper's event API: the binders its processor generates, and the bus they subscribe to.
package com.yy.android.sniper.api.event

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor

interface EventBinder {
    fun bindEvent(target: Any)

    fun unBindEvent()
}

object EventBus {
    private val bus = PublishProcessor.create<Any>().toSerialized()

    fun post(event: Any) = bus.onNext(event)

    fun <T> register(eventClass: Class<T>): Flowable<T> = bus.ofType(eventClass)
}
