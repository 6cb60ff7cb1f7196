/*
 * A vertical view with a header and a WebView that has JavaScript on, inflated from its own
 * layout. Callers reveal the optional back, retouch and description icons, set a close callback,
 * then load a URL under a title.
 */
package com.yy.mobile.unionyyfansclub.common

import android.content.Context
import android.support.v4.app.FragmentManager
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.R

class FansClubDialogWebView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    init {
        orientation = VERTICAL
        View.inflate(context, R.layout.rs_fansclub_dialog_web_view, this)
    }

    var mImageBack: ImageView? = findViewById(R.id.fansclubWebBack)
    /**
     * These initializers run after the init block has inflated the layout; declared above init,
     * findViewById would return null here and for mImageBack.
     */
    private val webView = findViewById<WebView>(R.id.fansclubWebView).apply { settings.javaScriptEnabled = true }

    fun needImageBackIcon() {
        mImageBack?.visibility = View.VISIBLE
    }

    fun needTitleRetouchIcon() {
        findViewById<View>(R.id.fansclubTitleRetouchIcon).visibility = View.VISIBLE
    }

    fun needFansclubDescIcon() {
        findViewById<View>(R.id.fansclubDescWebBtn).visibility = View.VISIBLE
    }

    /**
     * Each call replaces the WebView's chrome client, so only the last callback set is kept.
     */
    fun setCallback(callback: (isClose: Boolean) -> Unit) {
        webView.webChromeClient = object : WebChromeClient() {
            // Fires when the page asks to close its window, as window.close() does in JavaScript;
            // the callback always gets true.
            override fun onCloseWindow(window: WebView?) = callback(true)
        }
    }

    fun loadWebUrl(url: String, title: String, fragmentManager: FragmentManager, isTransparent: Boolean) {
        findViewById<TextView>(R.id.fansclubWebTitle).text = title
        webView.loadUrl(url)
    }
}
