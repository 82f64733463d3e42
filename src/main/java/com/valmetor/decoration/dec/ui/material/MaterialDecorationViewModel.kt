/*
 * View model for the material screen that holds a lazily created repository and declares no
 * operations of its own.
 */
package com.valmetor.decoration.dec.ui.material

import android.app.Application
import com.base.frame.lifecycle.IViewModel

class MaterialDecorationViewModel(application: Application) : IViewModel(application) {
    private val repository by lazy { MaterialDecorationRepository.getInstance(MaterialDecorationNetwork.getInstance()) }

}
