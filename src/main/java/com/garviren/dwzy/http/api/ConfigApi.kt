package com.garviren.dwzy.http.api

import com.garviren.dwzy.manager.common.ApiConfig
import com.garviren.dwzy.remote.model.VmConf
import io.reactivex.Observable

object ConfigApi {
    /**
     * The app config for this app id and channel; the caller makes it current.
     */
    @JvmStatic
    fun config(): Observable<VmConf?> = ApiConfig.get<VmConf?>("/api/config", emptyMap(), VmConf::from)
}
