/*
 * Holds one fans-club member row for the member list; every field starts at zero or empty.
 */
package com.yy.mobile.unionyyfansclub.bean

class FansClubMemberBean {
    var uid: Long = 0
    var name: String = ""
    var iconUrl: String = ""
    var clubName: String = ""
    var clubLevel: Int = 0
    var intimacy: Int = 0
    var rank: Int = 0
    var active: Int = 0
    var end: Int = 0
}
