/*
 * Forwards each one-key login request to the Api of the JGLoginNetwork the shared instance was
 * built with, and returns the Retrofit Call without running it.
 */
package com.valmetor.decoration.dec.ui.login.jglogin

/**
 * The one-key login's data: all of it comes from the backend.
 */
class JGLoginRepository private constructor(private val network: JGLoginNetwork) {

    fun jgLogin(params: Map<String, String>) = network.api.jgLogin(params)

    fun submitLoginLog(params: Map<String, String>) = network.api.submitLoginLog(params)

    fun getUserLabel() = network.api.getUserLabel()

    companion object {
        @Volatile
        private var instance: JGLoginRepository? = null

        // Double-checked locking on the volatile field builds the instance once; later calls
        // return it and ignore their network argument.
        @JvmStatic
        fun getInstance(network: JGLoginNetwork): JGLoginRepository =
            instance ?: synchronized(this) { instance ?: JGLoginRepository(network).also { instance = it } }
    }
}
