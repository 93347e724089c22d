package com.garviren.dwzy.remote.model

import com.alibaba.fastjson.JSONObject

/**
 * The answer to binding an invite code: whether it was bound and the reward it brought.
 */
class VmBindMaster(val success: Boolean, val amount: Int) {

    companion object {
        fun from(data: Any?): VmBindMaster {
            val json = data as? JSONObject
            return VmBindMaster(json?.getBooleanValue("success") ?: false, json?.getIntValue("amount") ?: 0)
        }
    }
}
