/*
 * The callbacks a team-task presenter uses to show progress, the daily and weekend tasks, and a
 * finished sign-in.
 */
package com.yy.mobile.unionyyfansclub.ui

import com.yy.mobile.unionyyfansclub.common.TeamTaskInfo

interface IFansclubTeamTaskView {

    fun setTaskProgress(finishTask: Int, progressDesc: String, attention: String)

    fun setDailyTaskInfo(teamTaskInfo: TeamTaskInfo)

    fun setWeekendTaskInfo(isOpen: Boolean, current: Int, target: Int, taskIconUrl: String, isSignIn: Boolean)

    fun onSignInFinish()
}
