/*
 * Open application-aware view model base, registrable as a lifecycle observer.
 */
package com.base.mvp

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LifecycleObserver

open class BaseViewModel(app: Application) : AndroidViewModel(app), LifecycleObserver
