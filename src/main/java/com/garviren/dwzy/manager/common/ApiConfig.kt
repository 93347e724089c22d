package com.garviren.dwzy.manager.common

import com.android.base.net.NetClient
import com.android.base.net.NetEnv
import com.garviren.dwzy.application.App
import io.reactivex.Observable
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Request

/**
 * What the app's api objects read: the environment's base URL and the access key every request
 * carries.
 */
object ApiConfig {
    private var env: String? = null

    @JvmStatic
    fun setEnv(name: String?) {
        env = name
    }

    /**
     * GET path?params; the request is made when subscribed, so it carries the access key saved
     * by then.
     */
    fun <T> get(path: String, params: Map<String, String?>, convert: (Any?) -> T): Observable<T> =
        NetClient.getInstance().call({
            val url = HttpUrl.get(url(path)).newBuilder()
            params.forEach { (k, v) -> url.addQueryParameter(k, v ?: "") }
            identity(Request.Builder().url(url.build())).build()
        }, convert)

    /**
     * POST path with params as a form.
     */
    fun <T> post(path: String, params: Map<String, String?>, convert: (Any?) -> T): Observable<T> =
        NetClient.getInstance().call({
            val form = FormBody.Builder()
            params.forEach { (k, v) -> form.add(k, v ?: "") }
            identity(Request.Builder().url(url(path))).post(form.build()).build()
        }, convert)

    private fun url(path: String): String = NetEnv.baseUrl(env).trimEnd('/') + path

    private fun identity(builder: Request.Builder): Request.Builder = builder
        .header("accessKey", App.user()?.accessKey() ?: "")
}
