package com.garviren.dwzy.http.api

import com.garviren.dwzy.manager.common.ApiConfig
import com.garviren.dwzy.remote.model.VmAccessKey
import io.reactivex.Observable

object UserApi {
    /**
     * Registers this install; the backend issues a new access key.
     */
    @JvmStatic
    fun register(): Observable<VmAccessKey> = ApiConfig.post("/api/user/register", emptyMap(), VmAccessKey::from)
}
