/*
 * Splits Retrofit results into success and one failure path: an HTTP 200 with a body goes to
 * onSuccess and then onSpecial with the same body, any other response reports a fixed system-error
 * text, and a network failure reaches onFail only if its message is non-empty and mentions neither
 * cancel nor socket.
 */
package com.base.http

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class ApiCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.body() != null && response.code() == 200) {
            onSuccess(response.body()!!)
            onSpecial(response.body()!!)
        } else {
            val errorBody =  response.errorBody()
            if (errorBody != null && errorBody.contentLength() == 0L) {
                onSpecFail()
            } else {
                onSpecFail()
            }
        }
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        var error = if (t.message.isNullOrEmpty()) "" else t.message!!
        // The match ignores case, so a message such as "Canceled" is silenced and the subclass
        // never hears about it.
        if (error.contains("cancel", true) || error.contains("socket", true)) {
            error = ""
        }
        if (error.isNotEmpty()) {
            onFail(error)
        }
    }

    private fun onSpecFail() {
        onFail("系统错误")
    }

    /**
     * 出错方法
     */
    protected abstract fun onFail(msg: String)

    protected abstract fun onSpecial(data: T)

    /**
     * 请求成功
     */
    protected abstract fun onSuccess(data: T)
}
