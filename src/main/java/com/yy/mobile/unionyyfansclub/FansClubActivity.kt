/*
 * Hosts the fans-club screen. It registers the core that sends fans-club requests, inflates the
 * layout and places the team-task and member fragments in their two containers.
 */
package com.yy.mobile.unionyyfansclub

import android.os.Bundle
import android.support.v4.app.FragmentActivity
import com.yy.mobile.unionyyfansclub.common.FansClubMemberComponent
import com.yy.mobile.unionyyfansclub.core.IUnionFansclubCore
import com.yy.mobile.unionyyfansclub.core.UnionFansclubCoreImpl
import com.yy.mobile.unionyyfansclub.ui.FansclubTeamTaskComponent
import com.yymobile.core.ICoreManagerBase

class FansClubActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate, where saved fragments are re-created, so the core is
        // registered before any fragment starts.
        ICoreManagerBase.addCore(IUnionFansclubCore::class.java, UnionFansclubCoreImpl())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.rs_fansclub_activity)
        // Fragments are added only on a fresh start; after a restore the manager re-adds both, and
        // adding them again would create duplicates.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fansclubTeamTask, FansclubTeamTaskComponent())
                .add(R.id.fansclubMember, FansClubMemberComponent())
                .commit()
        }
    }
}
