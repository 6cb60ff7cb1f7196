// Stand-in for the host's MVP base: the view that owns the presenter, dropped when it ends.
package com.yy.mobile.mvp

open class MvpPresenter<V> {
    var view: V? = null

    open fun onDestroy() {
        view = null
    }
}
