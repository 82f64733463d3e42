/*
 * Adds nothing to OrderViewModel; the picker's city list and login calls come through it.
 */
package com.valmetor.decoration.dec.ui.city

import android.app.Application
import com.valmetor.decoration.dec.business.OrderViewModel

open class SelectCityViewModel(application: Application) : OrderViewModel(application)
