package com.garviren.dwzy.remote.model

import com.alibaba.fastjson.JSONObject

/**
 * The register answer: the access key issued to this install.
 */
class VmAccessKey(private val accessKey: String?) {

    fun accessKey(): String? = accessKey

    companion object {
        fun from(data: Any?): VmAccessKey = VmAccessKey((data as? JSONObject)?.getString("accessKey"))
    }
}
