// Stand-in for the host's sign-in service: the logged-in uid, set by the host.
package com.yy.mobile.bizmodel.login

object LoginUtil {
    var loginUid = 0L

    fun getUid() = loginUid
}
