// Stand-in for the host's popup base: a support DialogFragment bound to the event bus while it lives.
package com.yy.mobile.ui.basicchanneltemplate.component

import android.os.Bundle
import android.support.v4.app.DialogFragment

open class BasePopupComponent : DialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onEventBind()
    }

    override fun onDestroy() {
        super.onDestroy()
        onEventUnBind()
    }

    open fun onEventBind() {}

    open fun onEventUnBind() {}

    fun requireView() = view ?: throw IllegalStateException()
}
