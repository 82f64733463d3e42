/*
 * Turns Retrofit results into onLoadSuccess or onLoadFailure: a 200 response with a body is
 * decided by its IResponse code, any other response reports an empty message, and a network
 * failure is always reported, with cancel or socket messages emptied and a bare timeout message
 * replaced by a connection-timeout text.
 */
package com.base.http

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class IApiCallback<T> : Callback<T> {
    override fun onResponse(call: Call<T>, response: Response<T>) {
        if (response.body() != null && response.code() == 200) {
            onSuccess(response.body()!!)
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
        if (error.contains("cancel", true) || error.contains("socket", true)) {
            error = ""
        }
        // Unlike ApiCallback, the empty message is still passed on; for example "Socket closed"
        // yields onLoadFailure("") and "timeout" yields the timeout text.
        onLoadFailure(if (error == "timeout") "连接超时" else error)
    }



    private fun onSuccess(data: T) {
        // T must be an IResponse type, otherwise this cast throws ClassCastException.
        val respon = data as IResponse<*>
        // Code 1 succeeds, -111 asks for a new login, and any other code passes the server's msg.
        when(respon.code) {
            1 -> {
                onLoadSuccess(data)
            }
            -111 -> {
                onLoadFailure("请重新登录")
            }
            else -> {
                onLoadFailure(respon.msg)
            }
        }
    }

    private fun onSpecial(data: T) {
        val respon = data as IResponse<*>
        when(respon.code) {
            1 -> {
                onLoadSuccess(data)
            }
            -111 -> {
                onLoadFailure( "请重新登录")
            }
            -2, -1 -> {
                onLoadFailure(respon.msg)
            }
            else -> {

            }
        }
    }

    private fun onSpecFail() {
        onLoadFailure("")
    }

    /**
     * 加载失败
     */
    abstract fun onLoadFailure(msg: String)

    /**
     * 加载成功
     */
    abstract fun onLoadSuccess(data: T)
}
