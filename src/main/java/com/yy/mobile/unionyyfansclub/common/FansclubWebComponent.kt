/*
 * A bottom-anchored popup that hosts a FansClubDialogWebView and sizes its window to the screen
 * height minus the status bar. newInstance puts the url, the title and three icon flags into the
 * arguments Bundle, and sets the description and parent urls on the instance itself. onCreate
 * reads the flags back, onCreateDialog and onStart size the window, and onViewCreated sets up the
 * icons and close handlers before it loads the url. The dialog dismisses itself on a web close
 * callback, an outside tap, the back key, the back image, or a FansCLubPageDialogCloseEvent
 * received while the event binder is bound.
 */
package com.yy.mobile.unionyyfansclub.common

import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView

import com.yy.android.sniper.annotation.inject.BusEvent
import com.yy.android.sniper.api.event.EventBinder
import com.yy.mobile.ui.basicchanneltemplate.component.BasePopupComponent
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.event.FansCLubPageDialogCloseEvent
import com.yy.mobile.util.DeepColorUtils
import com.yy.mobile.util.ScreenUtil
import com.yy.mobile.util.log.MLog

class FansclubWebComponent : BasePopupComponent() {

    /**
     * Passed on to nothing here except as the parent url of a description dialog opened from this
     * one.
     */
    private var preDialogUrl = "" //父弹窗url
    private var fansclubDescUrl = ""
    private var url = ""
    private var title = ""
    private var needTitleRetouchIcon = false
    private var needBackBtn = true // 是否需要返回按钮，默认true
    private var needFansclubDescIcon = false //是否需要描述按钮，默认false
    private lateinit var mRootView: View
    /**
     * Computed once at construction and reused by onCreateDialog and onStart, for example 2340
     * screen pixels minus an 80 pixel status bar gives 2260.
     */
    private var height = 0
    private var mFansclubWebComponentSniperEventBinder: EventBinder? = null

    init {
        val screenUtil = ScreenUtil.getInstance()
        val screenHeight = screenUtil.heightPixels
        height = screenHeight - ScreenUtil.getStatusBarHeight()
    }

    companion object {
        const val TAG = "FansclubWebComponent"
        const val UrlKey = "UrlKey"
        const val TitleKey = "TitleKey"
        const val NeedTitelRetouchIconKey = "NeedTitelRetouchIconKey"
        const val NeedBackButtonKey = "NeedBackButtonKey"
        const val NeedFansclubDescKey = "NeedFansclubDescKey"

        @JvmStatic
        fun newInstance(
            url: String,
            titleString: String,
            needBackButton: Boolean,
            needTitelRetouchIcon: Boolean,
            needDescIcon: Boolean = false,
            fansclubDescUrl: String = "",
            preDialogUrl: String = ""
        ): FansclubWebComponent {
            val webComponent = FansclubWebComponent()
            val args = Bundle()
            args.putString(UrlKey, url)
            args.putString(TitleKey, titleString)
            args.putBoolean(NeedTitelRetouchIconKey, needTitelRetouchIcon)
            args.putBoolean(NeedBackButtonKey, needBackButton)
            args.putBoolean(NeedFansclubDescKey, needDescIcon)
            webComponent.arguments = args
            webComponent.fansclubDescUrl = fansclubDescUrl
            webComponent.preDialogUrl = preDialogUrl
            return webComponent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 0)
        arguments?.let {
            // A missing key yields null, so the elvis default applies; newInstance always writes
            // every key, so the defaults only matter for arguments built elsewhere, where
            // needBackBtn falls back to true.
            url = (it.get(UrlKey) ?: "") as String
            title = (it.get(TitleKey) ?: "") as String
            needTitleRetouchIcon = (it.get(NeedTitelRetouchIconKey)
                ?: false) as Boolean
            needBackBtn = (it.get(NeedBackButtonKey)
                ?: true) as Boolean
            needFansclubDescIcon = (it.get(NeedFansclubDescKey)
                ?: false) as Boolean
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.setCanceledOnTouchOutside(true)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setBackgroundDrawableResource(R.color.transparent)
        dialog.window!!.setGravity(Gravity.BOTTOM)
        dialog.window!!.setWindowAnimations(R.style.DialogAnimation)
        dialog.window!!.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            height
        )
        // Together with FLAG_DIM_BEHIND this darkens what lies behind the popup to 40 percent.
        dialog.window!!.attributes.dimAmount = 0.4f
        dialog.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Applies the same full-width, fixed-height layout again each time the dialog starts,
        // matching onCreateDialog.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            height
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The two-argument inflate attaches the layout to container when container is non-null and
        // then returns container rather than the layout root.
        mRootView =
            inflater.inflate(R.layout.rs_live_fansclub_web_ly, container)
        DeepColorUtils.setNightMode(mRootView, 0)
        return mRootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Icon flags are applied to the web view before its callbacks are set and before
        // loadWebUrl runs at the end of this method.
        if(needTitleRetouchIcon){
            requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).needTitleRetouchIcon()}
        if(needBackBtn) requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).needImageBackIcon()
        if(needFansclubDescIcon) requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).needFansclubDescIcon()

        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view)
            .setCallback { isClose ->
                //web通知关闭时dismiss自身
                if (isClose) {
                    dismissAllowingStateLoss()
                }
            }
        requireView().findViewById<View>(R.id.touch_outside_fansWebArea)
            .setOnClickListener {
                dismissAllowingStateLoss()
            }
        // The action is not checked, so both press and release of back call goback; returning
        // false leaves the event unconsumed, so the default back handling still runs.
        dialog.setOnKeyListener { _, _, event ->
            if (event != null) {

                if (event.keyCode == KeyEvent.KEYCODE_BACK) {

                    goback()
                }
            }
            false
        }

        // mImageBack is nullable, so no listener is set when the view has no back image.
        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).mImageBack?.setOnClickListener {
            goback()
        }
        // The lookup is optional; when no description button exists, nothing is wired.
        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).findViewById<ImageView>(R.id.fansclubDescWebBtn)?.setOnClickListener {
            if(fansclubDescUrl.isNotEmpty()){
                // Opens another instance of this component in the same fragment manager with
                // "?s=4" appended, so a description url "X" loads "X?s=4", with a back button, no
                // retouch icon, and this dialog's url as its parent url.
                val dialog = newInstance(
                    "$fansclubDescUrl?s=4",
                    "真爱团说明",
                    true,false,
                    preDialogUrl=url)
                dialog.show(fragmentManager,TAG)
            }else {
                MLog.info(TAG,"fansclubDescUrl is empty")
            }
        }
        // Loaded last, after every callback and listener is in place; the child fragment manager
        // is handed to the web view.
        requireView().findViewById<FansClubDialogWebView>(R.id.fansclub_web_root_view).loadWebUrl(
            url,
            title,
            childFragmentManager, false
        )
    }

    private fun goback(){
        //销毁自己
        dismissAllowingStateLoss()
    }


    /**
     * Delivered only while the binder from onEventBind is bound; a false close flag leaves the
     * dialog open.
     */
    @BusEvent
    fun onCloseFansClubPage(event: FansCLubPageDialogCloseEvent) {

        if (event.close) {
            this.dismissAllowingStateLoss()
        }
    }

    override fun onEventBind() {
        super.onEventBind()
        // The binder is created once and kept across unbind, so a later bind reuses the same
        // instance.
        if (mFansclubWebComponentSniperEventBinder == null) {
            mFansclubWebComponentSniperEventBinder = `FansclubWebComponent$$EventBinder`()
        }
        mFansclubWebComponentSniperEventBinder?.bindEvent(this)
    }

    override fun onEventUnBind() {
        super.onEventUnBind()
        mFansclubWebComponentSniperEventBinder?.unBindEvent()
    }

}
