/*
 * Forwards each label request to the Api of the LabelDataSource the shared instance was built
 * with, and returns the Retrofit Call without running it.
 */
package com.valmetor.decoration.dec.ui.label

import okhttp3.RequestBody

/**
 * The labels' data: all of it comes from the backend.
 */
class LabelRepository private constructor(private val dataSource: LabelDataSource) {

    fun getLabels(body: RequestBody) = dataSource.api.getLabels(body)

    fun getUserLabel() = dataSource.api.getUserLabel()

    fun submitLabel(body: RequestBody) = dataSource.api.submitLabel(body)

    companion object {
        @Volatile
        private var instance: LabelRepository? = null

        // Double-checked locking on the volatile field builds the instance once; later calls
        // return it and ignore their dataSource argument.
        @JvmStatic
        fun getInstance(dataSource: LabelDataSource): LabelRepository =
            instance ?: synchronized(this) { instance ?: LabelRepository(dataSource).also { instance = it } }
    }
}
