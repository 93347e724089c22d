package com.garviren.dwzy.net.api

import com.garviren.dwzy.manager.common.ApiConfig
import io.reactivex.Observable

object RemoteConfig {
    /**
     * The value the backend stores for key (empty when it holds none), asked for as packageName.
     */
    @JvmStatic
    fun fetch(key: String, packageName: String): Observable<String> =
        ApiConfig.get("/api/remote/config", mapOf("key" to key, "pkg" to packageName)) { it?.toString() ?: "" }
}
