/*
 * Drives the fan club team-task screen by sending requests through IUnionFansclubCore and passing
 * the replies to an IFansclubTeamTaskView. Each Rx subscription is added to one
 * CompositeDisposable, which onDestroy clears so replies arriving after teardown are not
 * delivered. Replies are observed on the Android main thread before the view is touched. Every
 * view call goes through view?., so a detached view simply drops the data. Request parameters come
 * from the logged-in uid and the channel link core's current top-mic id, both read at call time.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.bizmodel.login.LoginUtil
import com.yy.mobile.mvp.MvpPresenter
import com.yy.mobile.ui.utils.SingleToastUtil
import com.yy.mobile.unionyyfansclub.common.TeamTaskInfo
import com.yy.mobile.unionyyfansclub.core.FansClubProtocol
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.util.StringUtils
import com.yy.mobile.util.log.MLog
import com.yymobile.core.ICoreManagerBase

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer

class FansclubTeamTaskPresenter : MvpPresenter<IFansclubTeamTaskView>() {

    companion object {

        const val TAG = "FansclubTeamTaskPresenter"
    }

    /**
     * Holds the sign-in and team-task subscriptions. clear() disposes them but leaves the
     * container usable for later add calls.
     */
    private val mCompositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()

        mCompositeDisposable.clear()
    }

    /**
     * Only fires the page request. Nothing here subscribes to a result, so any reply is handled
     * outside this presenter.
     */
    fun getFansclubPageViewInfo() {
        ICoreManagerBase.getCore(IUnionFansclubCore::class.java).onMobUserFanclubPageReq(LoginUtil.getUid(), ICoreManagerBase.getChannelLinkCore().currentTopMicId)
    }

    fun onSignIn() {
        mCompositeDisposable.add(ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onFansclubSignInReq(
                        LoginUtil.getUid(),
                        ICoreManagerBase.getChannelLinkCore().currentTopMicId,
                        mutableMapOf<String, String>().apply {
                            put("type", "2")
                        }
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<FansClubProtocol.FansclubSignInRsp> {
                            MLog.info(TAG, it.toString())

                            // A result of 0 tells the view that sign-in finished. Any other result
                            // only shows a toast saying the user has already signed in, and the
                            // view is not notified.
                            if (it.result.toInt() == 0) {
                                view?.onSignInFinish()
                            } else {
                                SingleToastUtil.showToast("已签到")
                            }
                        },
                        Consumer<Throwable> {
                            // Failures are only logged, and the view gets no callback.
                            MLog.info(TAG, "onSignIn error: ${it.message}")
                        }
                )
        )
    }

    fun queryTeamTaskData() {
        mCompositeDisposable.add(ICoreManagerBase.getCore(IUnionFansclubCore::class.java)
                .onFansclubTeamTaskReq(
                        ICoreManagerBase.getChannelLinkCore().currentTopMicId,
                        mutableMapOf<String, String>()
                )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        Consumer<FansClubProtocol.FansclubTeamTaskRsp> {
                            MLog.info(TAG, it.toString())
                            // Non-zero results are dropped without touching the view, so the
                            // screen keeps whatever it last showed.
                            if (it.result.toInt() == 0) {

                                // tips2 becomes the progress text and tips1 the attention text. A
                                // missing key yields an empty string.
                                val progressDesc = it.extendInfo["tips2"] ?: ""
                                val attention = it.extendInfo["tips1"] ?: ""
                                view?.setTaskProgress(it.finishTask.toInt(), progressDesc, attention)

                                val teamTaskInfo = TeamTaskInfo()

                                // The daily gift task is pushed only when the map has entries.
                                // With an empty map, setDailyTaskInfo is not called at all. Absent
                                // keys in a non-empty map become empty strings, and current and
                                // target are passed on as strings, not numbers.
                                if (!it.giftTaskInfo.isEmpty()) {
                                    teamTaskInfo.taskID = it.giftTaskInfo["id"] ?: ""
                                    teamTaskInfo.mGiftId = it.giftTaskInfo["giftId"] ?: ""
                                    teamTaskInfo.mGiftIcon = it.giftTaskInfo["giftIcon"] ?: ""
                                    teamTaskInfo.mTaskText = it.giftTaskInfo["taskText"] ?: ""
                                    teamTaskInfo.current = it.giftTaskInfo["current"] ?: ""
                                    teamTaskInfo.target = it.giftTaskInfo["target"] ?: ""
                                    teamTaskInfo.assistUid = it.giftTaskInfo["assistUid"] ?: ""
                                    teamTaskInfo.assistImage = it.giftTaskInfo["assistImage"] ?: ""

                                    view?.setDailyTaskInfo(teamTaskInfo)

                                }

                                val weekendSignInOpen = StringUtils.safeParseInt(it.signInTaskInfo["isOpen"]) == 1
                                val current = StringUtils.safeParseInt(it.signInTaskInfo["current"])
                                val target = StringUtils.safeParseInt(it.signInTaskInfo["target"])
                                val taskIconUrl = it.signInTaskInfo["icon"] ?: ""
                                // isSignIn needs the exact string "1", so a missing key or any
                                // other text gives false. isOpen, by contrast, is compared after
                                // integer parsing.
                                val isSignIn = it.signInTaskInfo["isSignIn"] == "1"

                                // Unlike the gift task, the weekend task is pushed on every
                                // successful reply, even when signInTaskInfo is empty.
                                view?.setWeekendTaskInfo(weekendSignInOpen, current, target, taskIconUrl, isSignIn)
                            }
                        },
                        Consumer<Throwable> {
                            MLog.info(TAG, "queryTeamTaskData error: ${it.message}")
                        }
                )
        )
    }
}
