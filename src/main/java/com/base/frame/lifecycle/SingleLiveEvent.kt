package com.base.frame.lifecycle

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData that delivers each value once (a toast, a dialog request), not again on a new
 * observer such as after rotation. post and call work from any thread.
 */
class SingleLiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    override fun setValue(t: T?) {
        pending.set(true)
        super.setValue(t)
    }

    /** Sends the value on the main thread. */
    fun post(t: T?) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            value = t
        } else {
            Handler(Looper.getMainLooper()).post { value = t }
        }
    }

    /** Sends an event without a value. */
    fun call() {
        post(null)
    }
}
