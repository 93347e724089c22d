package com.garviren.dwzy.remote.model

import com.alibaba.fastjson.JSONObject

/**
 * The inviter an invite code belongs to; both fields are empty when the code is unknown.
 */
class VmMasterInfo(val gmName: String?, val masterHeadImage: String?) {

    companion object {
        fun from(data: Any?): VmMasterInfo {
            val json = data as? JSONObject
            return VmMasterInfo(json?.getString("gmName"), json?.getString("masterHeadImage"))
        }
    }
}
