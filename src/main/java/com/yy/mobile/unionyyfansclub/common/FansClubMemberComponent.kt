/*
 * Shows a fans club member list in a RecyclerView inside a SmartRefreshLayout, with data supplied
 * by FansClubMemberViewModel. Once the view exists, it sets up the list, requests the first page
 * at offset 0 and observes the view model's liveData. Each emitted list goes to the adapter and
 * ends any running refresh or load-more. Pull-to-refresh asks for offset 0 again, and load-more
 * uses the adapter's item count as the offset.
 */
package com.yy.mobile.unionyyfansclub.common

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.arch.lifecycle.Observer

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.smartrefresh.layout.SmartRefreshLayout
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.bean.FansClubMemberBean
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.ui.IViewTag
import com.yy.mobile.unionyyfansclub.vm.FansClubMemberViewModel
import com.yymobile.core.ICoreManagerBase

class FansClubMemberComponent: Fragment(), IViewTag{

    companion object{
        const val TAG = "FansClubMemberComponent"
    }
    private lateinit var mRootView: View
    private var viewModel: FansClubMemberViewModel? = null
    private lateinit var mAdapter: FansClubMemberAdapter
    private var mStart: Int = 0
    /**
     * Read once, when the fragment is constructed, and reused for every later sendReq call.
     */
    private var userUid: Long = LoginUtil.getUid()
    // 缓存当前的顶麦用户id
    private var anchorId: Long = 0
    // 是否显示尾部
    private var isShowFoot: Boolean = false

    init {
        // Captured once, at construction. Refresh and load-more keep using this top-mic id even if
        // it changes later, while onHiddenChanged reads the current one.
        anchorId = ICoreManagerBase.getChannelLinkCore().currentTopMicId

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        mRootView = inflater.inflate(R.layout.rs_fansclub_member_component, container, false);
        return mRootView;
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observer is registered, because freshData uses mAdapter, which is
        // assigned here.
        this.initView()
        // 初始化ViewModel
        viewModel = FansClubMemberViewModel.get(this)
        // 初始拉取联盟信息
        viewModel?.sendReq(userUid,anchorId,0)

        // 监听信息拉取
        viewModel?.liveData?.observe(this, Observer<List<FansClubMemberBean>>{
            // Null emissions are ignored, so the list and the refresh indicators stay unchanged.
            it?.let{
                freshData(it)
            }
        })
    }

    private fun initView(){

        // The adapter and listeners are set up only when the fragment has a context.
        this.context?.let {
            mAdapter = FansClubMemberAdapter(it)
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).layoutManager = LinearLayoutManager(it)
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).adapter = mAdapter
            view!!.findViewById<RecyclerView>(R.id.memberRecyclerView).setItemViewCacheSize(-1)

            view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout).apply {
                this.setFooterMaxDragRate(1.5f)
                // 设置可以加载更多
                this.setEnableLoadmore(true)
                if (this.visibility != View.VISIBLE) {
                    this.visibility = View.VISIBLE
                }

                // 下拉刷新：重新拉取第一页
                this.setOnRefreshListener {
                    viewModel?.sendReq(userUid, anchorId, 0)
                }
                // 加载更多：从已有条目之后继续拉取
                this.setOnLoadmoreListener {
                    // The offset follows the rows already in the adapter. For example, 20 loaded
                    // rows give a start of 20.
                    viewModel?.sendReq(userUid, anchorId, mAdapter.itemCount)
                }
            }

        }

    }

    /**
     * Called for every list the view model emits, whether it came from the first load, a refresh
     * or a load-more.
     */
    private fun freshData(addList: List<FansClubMemberBean>){
        mAdapter.freshAdapter(addList)
        view!!.findViewById<SmartRefreshLayout>(R.id.memberRefreshLayout)?.apply {
            // Only the indicator that is active gets finished, so the layout stops spinning for
            // whichever action started the request.
            if(this.isRefreshing){
                this.finishRefresh()
            }
            if (this.isLoading) {
                this.finishLoadmore()
            }
        }
    }

    override fun viewTag(): String {
        return TAG
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Runs only when the fragment becomes visible again. It reads the uid and top-mic id fresh
        // rather than using the cached fields.
        if(!hidden){
            ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onMobUserFanclubPageReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
        }
    }

}
