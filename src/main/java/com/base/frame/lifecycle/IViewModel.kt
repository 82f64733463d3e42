/*
 * Wraps network requests for view models. Each launch variant checks connectivity, may post a
 * loading-dialog title, then runs a Retrofit call or a coroutine and routes the outcome to the
 * caller's success, error and complete lambdas. Results reach the screen only through the four
 * UIEvent events, so a screen must observe them for dialogs and event toasts to appear. The class
 * also observes the owner's lifecycle: pause and resume toggle a flag that silences direct toasts,
 * and destroy cancels and forgets the calls recorded in pendingCalls. Helpers turn a parameter map
 * into a JSON request body.
 */
package com.base.frame.lifecycle

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.base.http.ApiCallback
import com.base.http.ApiResponse
import com.base.http.IApiCallback
import com.base.http.IResponse
import com.base.utils.LogUtils
import com.base.utils.NetworkUtils
import com.base.utils.ToastUtils2
import com.google.gson.Gson
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.MediaType
import okhttp3.RequestBody
import retrofit2.Call

open class IViewModel(application: Application) : AndroidViewModel(application), LifecycleObserver {
    /**
     * Filled by the three callback-based request helpers and emptied only in destroy.
     */
    private val pendingCalls = HashSet<Call<Any>>()
    /**
     * True between ON_PAUSE and ON_RESUME. While it is set, showToast and showLongToast return
     * early, but posts to toastEvent are not affected.
     */
    private var paused = false

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun stop() {
        LogUtils.log("mylog", "${javaClass.name}---stop")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun pause() {
        paused = true
        LogUtils.log("mylog", "${javaClass.name}---pause")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun resume() {
        paused = false
        LogUtils.log("mylog", "${javaClass.name}---resume")
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun destroy() {
        LogUtils.log("mylog", "${javaClass.name}---destroy")
        // Only calls that report isExecuted are cancelled. The set is cleared either way, so no
        // call reference outlives the owner.
        for (call in pendingCalls)
            if (call.isExecuted)
                call.cancel()
        pendingCalls.clear()
    }


    fun isNetworkAvailable(): Boolean {
        return NetworkUtils.isNetworkConnected(getApplication())
    }


    fun showToast(hint: String) {
        if (paused)
            return
        // Drops an empty string, the literal text "null" (what "${e.message}" gives for a null
        // message), anything starting with "cancel" in any letter case, and anything containing
        // "socket". For example "Canceled" and "Socket closed" are not shown, while "Timeout" is.
        if (hint.isNotEmpty() && hint != "null" && !hint.startsWith("cancel", true) && !hint.contains("socket", true))
            ToastUtils2.show(getApplication(), hint)
    }

    /**
     * Same pause check and message filter as showToast, but the toast stays up longer.
     */
    fun showLongToast(hint: String) {
        if (paused)
            return
        if (hint.isNotEmpty() && hint != "null" && !hint.startsWith("cancel", true) && !hint.contains("socket", true))
            ToastUtils2.showLong(getApplication(), hint)
    }

    /**
     * 基本封装网络请求
     * @param block 请求主体
     * @param success 请求成功
     * @param error 请求失败
     * @param complete 请求完成
     * @param showDialog 是否显示加载框
     * @param dialogTitle 加载框标题
     */
    fun <T> launch(
        block: () -> Call<IResponse<T>>,
        success: (T) -> Unit,
        error: (String) -> Unit = {},
        complete: () -> Unit = {},
        showDialog: Boolean = true,
        longToast: Boolean = false,
        dialogTitle: String = "加载中..."
    ) {
        // When offline no request is made: complete still runs so callers can reset their state,
        // and a toast event is posted instead of the dialog.
        if (isNetworkAvailable()) {
            if (showDialog) uiEvent.showDialog.post(dialogTitle)
            requestWithCallback(block, success, error, complete, longToast)
        } else {
            complete.invoke()
            uiEvent.toastEvent.post("网络连接失败，请检查您的网络~")
        }
    }
    /**
     * Like launch, but success receives data.data directly, and failure messages always go through
     * toastEvent with no long-toast option.
     */
    fun <T> launchOnlyResult(
        block: () -> Call<IResponse<T>>,
        success: (T) -> Unit,
        error: (String) -> Unit = {},
        complete: () -> Unit = {},
        showDialog: Boolean = true,
        dialogTitle: String = "加载中..."
    ) {
        if (isNetworkAvailable()) {
            if (showDialog) uiEvent.showDialog.post(dialogTitle)
            requestWithCallbackSimple(block, success, error, complete)
        } else {
            complete.invoke()
            uiEvent.toastEvent.post("网络连接失败，请检查您的网络~")
        }
    }

    /**
     * 基本封装网络请求
     * @param block 请求主体
     * @param success 请求成功
     * @param error 请求失败
     * @param complete 请求完成
     * @param showDialog 是否显示加载框
     * @param dialogTitle 加载框标题
     */
    fun <T> sLaunchOldVersion(
        block: suspend CoroutineScope.() -> ApiResponse<T>,
        success: (T) -> Unit,
        error: (String) -> Unit = {},
        complete: () -> Unit = {},
        showDialog: Boolean = true,
        longToast: Boolean = false,
        dialogTitle: String = "加载中..."
    ) {
        if (isNetworkAvailable()) {
            if (showDialog) uiEvent.showDialog.post(dialogTitle)
            viewModelScope.launch {
                // The handler starts its own coroutine on Dispatchers.IO, so this outer coroutine
                // ends right away.
                sHandlerOldVersionResult(
                    block, success, error, complete,
                    longToast
                )
            }
        } else {
            complete.invoke()
            uiEvent.toastEvent.post("网络连接失败，请检查您的网络~")
        }
    }

    private suspend fun <T> sHandlerOldVersionResult(
        block: suspend CoroutineScope.() -> ApiResponse<T>,
        success: (T) -> Unit,
        error: (String) -> Unit,
        complete: () -> Unit,
        longToast: Boolean
    ) {
        // The whole handler body runs on Dispatchers.IO, so success, error and complete are
        // invoked off the main thread. The dialog is dismissed before the block even runs.
        viewModelScope.launch(Dispatchers.IO) {
            uiEvent.dismissDialog.call()
            val response = try {
                block.invoke(this)
            } catch (e: Exception) {
                // Rethrowing cancellation lets viewModelScope cancellation stop the coroutine
                // instead of being reported with a toast and the error callback.
                if (e is CancellationException) throw e
                // "${e.message}" becomes "null" when the exception has no message. showLongToast
                // filters that text out; the toastEvent path posts it as is.
                if (longToast) showLongToast("${e.message}") else uiEvent.toastEvent.post("${e.message}")
                uiEvent.messageEvent.post(false)
                error.invoke("${e.message}")
                complete.invoke()
                return@launch
            }
            // Here complete runs before success or error, whereas the callback helpers call it
            // last.
            complete.invoke()
            // A response whose modelData is null counts as failure, and the error callback
            // receives the server's description text.
            if (response.modelData != null) {
                success.invoke(response.modelData)
            } else {
                if (longToast) showLongToast("暂无数据~") else uiEvent.toastEvent.post("暂无数据~")
                uiEvent.messageEvent.post(false)
                uiEvent.dismissDialog.call()
                error.invoke("${response.description}")
            }
        }
    }

    /**
     * 基本封装网络请求
     * @param block 请求主体
     * @param success 请求成功
     * @param error 请求失败
     * @param complete 请求完成
     * @param showDialog 是否显示加载框
     * @param dialogTitle 加载框标题
     */
    fun <T> launchOldVersion(
        block: () -> Call<ApiResponse<T>>,
        success: (T) -> Unit,
        error: (String) -> Unit = {},
        complete: () -> Unit = {},
        showDialog: Boolean = true,
        longToast: Boolean = false,
        dialogTitle: String = "加载中..."
    ) {
        if (isNetworkAvailable()) {
            if (showDialog) uiEvent.showDialog.post(dialogTitle)
            requestApiResponse(block, success, error, complete, longToast)
        } else {
            complete.invoke()
            uiEvent.toastEvent.post("网络连接失败，请检查您的网络~")
        }
    }

    private fun <T> requestWithCallback(
        block: () -> Call<IResponse<T>>,
        success: (T) -> Unit,
        error: (String) -> Unit,
        complete: () -> Unit,
        longToast: Boolean
    ) {
        // Invoking block here creates a fresh Call per request. The unchecked cast lets calls of
        // any payload type share pendingCalls.
        val call = block()
        pendingCalls.add(call as Call<Any>)
        // IApiCallback decides which responses reach onLoadSuccess; this code only checks whether
        // the payload is null.
        call.enqueue(object : IApiCallback<IResponse<T>>() {
            override fun onLoadSuccess(data: IResponse<T>) {
                uiEvent.dismissDialog.call()
                if (data.data != null) {
                    success.invoke(data.data)
                } else {
                    uiEvent.toastEvent.post("暂无数据~")
                    uiEvent.messageEvent.post(false)
                    // The message passed to error is "暂无数据~" followed by the string form of the
                    // whole response.
                    error.invoke("暂无数据~$data")
                }
                // complete runs after either branch, so callers can rely on it following success
                // or error.
                complete.invoke()
            }

            override fun onLoadFailure(msg: String) {
                // With longToast the message passes through the pause check and filter of
                // showLongToast; otherwise it is posted as an event unconditionally.
                if (longToast) showLongToast(msg) else uiEvent.toastEvent.post(msg)
                uiEvent.messageEvent.post(false)
                uiEvent.dismissDialog.call()
                error.invoke(msg)
                complete.invoke()
            }

        })
    }

    private fun <T> requestWithCallbackSimple(
        block: () -> Call<IResponse<T>>,
        success: (T) -> Unit,
        error: (String) -> Unit,
        complete: () -> Unit
    ) {
        val call = block()
        pendingCalls.add(call as Call<Any>)
        call.enqueue(object : IApiCallback<IResponse<T>>() {
            override fun onLoadSuccess(data: IResponse<T>) {
                uiEvent.dismissDialog.call()
                // No null check on data.data here, so success may receive whatever the response
                // holds.
                success.invoke(data.data)
                complete.invoke()
            }

            override fun onLoadFailure(msg: String) {
                uiEvent.toastEvent.post(msg)
                uiEvent.dismissDialog.call()
                error.invoke(msg)
                complete.invoke()
            }
        })
    }

    private fun <T> requestApiResponse(
        block: () -> Call<ApiResponse<T>>,
        success: (T) -> Unit,
        error: (String) -> Unit,
        complete: () -> Unit,
        longToast: Boolean
    ) {
        val call = block()
        pendingCalls.add(call as Call<Any>)
        call.enqueue(object : ApiCallback<ApiResponse<T>>() {
            override fun onSuccess(data: ApiResponse<T>) {
                uiEvent.dismissDialog.call()
                if (data.modelData != null) {
                    success.invoke(data.modelData)
                } else {
                    uiEvent.toastEvent.post("暂无数据~")
                    uiEvent.messageEvent.post(false)
                    // The error text carries the server description after "暂无数据~", unlike
                    // requestWithCallback, which appends the whole response.
                    error.invoke("暂无数据~${data.description}")
                }
                complete.invoke()
            }
            override fun onFail(msg: String) {
                if (longToast) showLongToast(msg) else uiEvent.toastEvent.post(msg)
                uiEvent.messageEvent.post(false)
                uiEvent.dismissDialog.call()
                error.invoke(msg)
                complete.invoke()
            }

            // Nothing is done for responses routed to onSpecial: none of the caller's lambdas run
            // and dismissDialog is not posted.
            override fun onSpecial(data: ApiResponse<T>) {
            }
        })
    }
    /***UI相关************************************************************************************/
    /**
     * uiEvent 相关
     */
    val uiEvent: UIEvent by lazy { UIEvent() }
    /**
     * showDialog carries the dialog title, and dismissDialog is fired with call() and no value.
     * messageEvent receives false on each failure or empty result, and toastEvent carries toast
     * text with no pause check or filtering.
     */
    inner class UIEvent {
        val showDialog: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
        val dismissDialog: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
        val messageEvent: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent<Boolean>() }
        val toastEvent: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    }

    /*****将参数转为 JSON 请求体*********************************************************************/
    fun toJsonBody(params: Map<String, Any>): RequestBody {
        // Serialises the map with a new Gson each call. For example, mapOf("page" to 1) becomes
        // the body {"page":1} with a JSON content type.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), Gson().toJson(params))
    }

    /**
     * Both this extension and the member toJsonBody(Map) would compile to the same JVM name and
     * parameter list; the explicit name keeps them apart.
     */
    @JvmName("mapToJsonBody")
    fun Map<String, Any>.toJsonBody(): RequestBody = toJsonBody(this)
}
