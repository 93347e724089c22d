package com.garviren.dwzy.net.api

import com.garviren.dwzy.manager.common.ApiConfig
import com.garviren.dwzy.remote.model.VmBindMaster
import com.garviren.dwzy.remote.model.VmMasterInfo
import io.reactivex.Observable

object MasterApi {
    /**
     * Looks up the inviter of an invite code.
     */
    @JvmStatic
    fun queryMaster(code: String): Observable<VmMasterInfo> =
        ApiConfig.get("/api/master/query", mapOf("code" to code), VmMasterInfo::from)

    /**
     * Binds the current user (its access key) to the inviter of the code.
     */
    @JvmStatic
    fun bindMaster(code: String): Observable<VmBindMaster> =
        ApiConfig.post("/api/master/bind", mapOf("code" to code), VmBindMaster::from)
}
