/*
 * Connects a FansclubWebComponent to the event bus. bindEvent routes each posted
 * FansCLubPageDialogCloseEvent to its onCloseFansClubPage, and unBindEvent drops all such
 * subscriptions.
 */
package com.yy.mobile.unionyyfansclub.common

import com.yy.android.sniper.api.event.EventBinder
import com.yy.android.sniper.api.event.EventBus
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import io.reactivex.disposables.CompositeDisposable

class `FansclubWebComponent$$EventBinder` : EventBinder {
    private val disposables = CompositeDisposable()

    override fun bindEvent(target: Any) {
        // Any other target type throws ClassCastException.
        val component = target as FansclubWebComponent
        disposables.add(EventBus.register(FansCLubPageDialogCloseEvent::class.java).subscribe { component.onCloseFansClubPage(it) })
    }

    override fun unBindEvent() = disposables.clear()
}
