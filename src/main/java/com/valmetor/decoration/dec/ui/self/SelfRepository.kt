package com.valmetor.decoration.dec.ui.self

/**
 * The Me tab's data: all of it comes from the backend.
 */
class SelfRepository private constructor(private val source: SelfDataSource) {

    /** Fields without a value are left out of the request. */
    fun fetchUserCenter(params: Map<String, Any?>) =
        source.api.fetchUserCenter(params.filterValues { it != null }.mapValues { it.value.toString() })

    companion object {
        @JvmStatic
        fun create(source: SelfDataSource) = SelfRepository(source)
    }
}
