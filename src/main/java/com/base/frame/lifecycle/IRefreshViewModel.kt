/*
 * Adds to IViewModel one Boolean LiveData for refresh signals, exposed as mutable so callers can
 * both post to it and observe it.
 */
package com.base.frame.lifecycle

import android.app.Application
import androidx.lifecycle.MutableLiveData

open class IRefreshViewModel(application: Application) : IViewModel(application) {

    /**
     * 刷新数据
     */
    private val mRefreshLiveData: MutableLiveData<Boolean> = MutableLiveData()

    val refreshLiveData: MutableLiveData<Boolean>
        get() = mRefreshLiveData

}
