/*
 * A plain holder for one team task's texts; every field is a string and starts empty.
 */
package com.yy.mobile.unionyyfansclub.common

class TeamTaskInfo {
    var taskID = ""
    var mGiftId = ""
    var mGiftIcon = ""
    var mTaskText = ""
    var current = ""
    var target = ""
    var assistUid = ""
    var assistImage = ""
}
