package com.garviren.dwzy.remote.model

import com.alibaba.fastjson.JSONObject

/**
 * The app config from the backend. get() is the last fetched one that appConfig() made current;
 * an empty config before any fetch.
 */
class VmConf {
    var companyName: String? = null
    var qq: String? = null

    /** ad position name -> ad id, e.g. {"Splash":"1003073"} */
    var androidAdIds: JSONObject? = null

    // appId -> version -> (channel -> flag), read by SplashPresenterBase.readConfigFlag
    private var switches: JSONObject? = null

    fun switches(): JSONObject? = switches

    fun appConfig() {
        current = this
    }

    companion object {
        @Volatile
        private var current = VmConf()

        @JvmStatic
        fun get(): VmConf = current

        fun from(data: Any?): VmConf {
            val json = data as? JSONObject ?: JSONObject()
            return VmConf().apply {
                companyName = json.getString("companyName")
                qq = json.getString("qq")
                androidAdIds = json.getJSONObject("androidAdIds")
                switches = json.getJSONObject("switches")
            }
        }
    }
}
