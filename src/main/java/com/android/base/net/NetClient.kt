package com.android.base.net

import com.alibaba.fastjson.JSON
import com.android.base.helper.LogHelper
import com.android.base.net.exception.ApiException
import com.garviren.dwzy.common.helper.SessionStore
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.concurrent.TimeUnit

/**
 * The app's one HTTP client. Answers come in the envelope {"code":0,"message":"","data":...};
 * a code other than 0 is an ApiException with the backend's message.
 */
class NetClient private constructor() {

    // Writes through LogHelper; App.setShowLog switches its level between BODY and NONE.
    private val loggingInterceptor = HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { LogHelper.log(it) })
        .setLevel(HttpLoggingInterceptor.Level.NONE)

    // A request that times out is told to the session ("http_time_out") before it fails.
    private val timeoutInterceptor = Interceptor { chain ->
        try {
            chain.proceed(chain.request())
        } catch (e: SocketTimeoutException) {
            SessionStore.post(HTTP_TIME_OUT)
            throw e
        }
    }

    /**
     * A connect may take up to 10 s, and each read or write up to 15 s.
     */
    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .writeTimeout(15, TimeUnit.SECONDS)
        .addInterceptor(timeoutInterceptor)
        .addInterceptor(loggingInterceptor)
        .build()

    fun getLoggingInterceptor(): HttpLoggingInterceptor = loggingInterceptor

    /**
     * Sends the request made by [request] on the IO scheduler and hands [convert]'s result for
     * the envelope's data to the main thread. Every failure arrives as an ApiException.
     */
    fun <T> call(request: () -> Request, convert: (Any?) -> T): Observable<T> {
        // request() runs inside the callable, so the request is built on IO too and its failures
        // become ApiExceptions. convert also runs on IO. If it returns null, RxJava 2 fails with a
        // NullPointerException, which arrives as a DATA error.
        return Observable.fromCallable { convert(execute(request())) }
            .onErrorResumeNext { e: Throwable -> Observable.error(toApiException(e)) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    private fun execute(request: Request): Any? {
        // use closes the response, which frees the connection even when an ApiException is thrown.
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) {
                // The code is the HTTP status, so a 502 gives code 502.
                throw ApiException(response.code(), "服务异常(${response.code()})")
            }
            // An empty body parses to null and becomes a DATA error. Malformed JSON throws and is
            // mapped to DATA in toApiException.
            val body = JSON.parseObject(response.body()?.string())
                ?: throw ApiException(ApiException.DATA, "数据异常")
            // getIntValue gives 0 when code is missing, so a body without code counts as success.
            val code = body.getIntValue("code")
            // message may be null when the body has none.
            if (code != 0) throw ApiException(code, body.getString("message"))
            return body["data"]
        }
    }

    /**
     * SocketTimeoutException is an IOException, so it must be matched before the IOException
     * branch.
     */
    private fun toApiException(e: Throwable): ApiException = when (e) {
        is ApiException -> e
        is SocketTimeoutException -> ApiException(ApiException.TIMEOUT, "网络超时，请稍后重试")
        is IOException -> ApiException(ApiException.NETWORK, "网络异常，请检查网络")
        else -> ApiException(ApiException.DATA, "数据异常")
    }

    companion object {
        const val HTTP_TIME_OUT = "http_time_out"

        /**
         * lazy is synchronized by default, so only one client is built, even when the first calls
         * come at once.
         */
        private val shared by lazy { NetClient() }

        @JvmStatic
        fun getInstance(): NetClient = shared
    }
}
