// Stand-in for the app maker's pull-to-refresh layout; it draws no header or footer.
package com.yy.mobile.smartrefresh.layout

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

class SmartRefreshLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downY = 0f
    private var enableLoadmore = false
    private var onRefresh: (SmartRefreshLayout) -> Unit = {}
    private var onLoadmore: (SmartRefreshLayout) -> Unit = {}
    var isRefreshing = false
        private set
    var isLoading = false
        private set

    fun setFooterMaxDragRate(rate: Float) {}

    fun setEnableLoadmore(enable: Boolean) {
        enableLoadmore = enable
    }

    fun setOnRefreshListener(listener: (SmartRefreshLayout) -> Unit) {
        onRefresh = listener
    }

    fun setOnLoadmoreListener(listener: (SmartRefreshLayout) -> Unit) {
        onLoadmore = listener
    }

    fun finishRefresh() {
        isRefreshing = false
    }

    fun finishLoadmore() {
        isLoading = false
    }

    private fun pull(event: MotionEvent): Float {
        val dy = event.y - downY
        val down = dy > touchSlop && !getChildAt(0).canScrollVertically(-1)
        return if (down || dy < -touchSlop && enableLoadmore && !getChildAt(0).canScrollVertically(1)) dy else 0f
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) downY = event.y
        return event.action == MotionEvent.ACTION_MOVE && pull(event) != 0f
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val pull = if (event.action == MotionEvent.ACTION_UP) pull(event) else 0f
        if (pull > 0 && !isRefreshing) {
            isRefreshing = true
            onRefresh(this)
        } else if (pull < 0 && !isLoading) {
            isLoading = true
            onLoadmore(this)
        }
        return true
    }
}
