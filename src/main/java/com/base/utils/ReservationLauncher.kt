package com.base.utils

/**
 * Opens the reservation page: [open] does the navigation.
 */
object ReservationLauncher {

    @JvmStatic
    fun launch(open: () -> Unit) {
        open()
    }
}
