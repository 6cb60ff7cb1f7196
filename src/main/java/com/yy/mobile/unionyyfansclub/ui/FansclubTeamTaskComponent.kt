/*
 * The fragment for the team-task panel. It hands itself to a FansclubTeamTaskPresenter, forwards
 * the sign-in click and asks for data once its view exists. The presenter then calls back through
 * IFansclubTeamTaskView to fill in progress, daily and weekend task texts.
 */
package com.yy.mobile.unionyyfansclub.ui

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.yy.mobile.unionyyfansclub.R
import com.yy.mobile.unionyyfansclub.common.TeamTaskInfo

class FansclubTeamTaskComponent : Fragment(), IFansclubTeamTaskView {

    private val presenter = FansclubTeamTaskPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.rs_fansclub_team_task_component, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view is set before the click listener and the query, so a callback that arrives
        // during queryTeamTaskData already has a view to fill.
        presenter.view = this
        view.findViewById<View>(R.id.teamTaskSignInBtn).setOnClickListener { presenter.onSignIn() }
        presenter.queryTeamTaskData()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // Page info is requested again each time the fragment is shown after being hidden.
            presenter.getFansclubPageViewInfo()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Forwarded so the presenter's onDestroy runs together with the fragment's.
        presenter.onDestroy()
    }

    /**
     * Sets the text, makes the view visible and returns it. view!! throws if this is called before
     * onCreateView or after the view is destroyed.
     */
    private fun show(id: Int, text: String) = view!!.findViewById<TextView>(id).apply {
        this.text = text
        visibility = View.VISIBLE
    }

    override fun setTaskProgress(finishTask: Int, progressDesc: String, attention: String) {
        // For example, finishTask 2 with progressDesc "tip2" shows "2 tip2".
        show(R.id.teamTaskProgress, "$finishTask $progressDesc")
        show(R.id.teamTaskTips, attention)
    }

    override fun setDailyTaskInfo(teamTaskInfo: TeamTaskInfo) {
        show(R.id.teamTaskDaily, "${teamTaskInfo.mTaskText} ${teamTaskInfo.current}/${teamTaskInfo.target}")
    }

    override fun setWeekendTaskInfo(isOpen: Boolean, current: Int, target: Int, taskIconUrl: String, isSignIn: Boolean) {
        // When closed, nothing is touched, so the weekend row and the sign-in button keep whatever
        // state the layout gives them.
        if (isOpen) {
            show(R.id.teamTaskWeekend, "$current/$target")
            // The button is shown but disabled when the user has already signed in.
            show(R.id.teamTaskSignInBtn, "签到").isEnabled = !isSignIn
        }
    }

    override fun onSignInFinish() {
        // After a sign-in the button stays disabled for the rest of this view's life.
        view!!.findViewById<View>(R.id.teamTaskSignInBtn).isEnabled = false
    }
}
