// Stand-ins for the host's utilities: ScreenUtil, DeepColorUtils, StringUtils.
package com.yy.mobile.util

import android.content.res.Resources
import android.view.View

object ScreenUtil {
    val heightPixels get() = Resources.getSystem().displayMetrics.heightPixels

    fun getInstance() = this

    fun getStatusBarHeight(): Int = Resources.getSystem().run { getDimensionPixelSize(getIdentifier("status_bar_height", "dimen", "android")) }
}

object DeepColorUtils {
    fun setNightMode(view: View, mode: Int) {
        view.isForceDarkAllowed = mode != 0
    }
}

object StringUtils {
    fun safeParseInt(value: String?) = value?.toIntOrNull() ?: 0
}
