// Stand-in for the host's toast helper: a short Toast on the application's context.
package com.yy.mobile.ui.utils

import android.app.ActivityThread
import android.widget.Toast

object SingleToastUtil {
    fun showToast(msg: String) {
        Toast.makeText(ActivityThread.currentApplication(), msg, Toast.LENGTH_SHORT).show()
    }
}
