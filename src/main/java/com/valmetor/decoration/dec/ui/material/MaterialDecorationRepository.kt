package com.valmetor.decoration.dec.ui.material

/**
 * The packages screen's data source over [network].
 */
class MaterialDecorationRepository private constructor(private val network: MaterialDecorationNetwork) {
    companion object {
        @JvmStatic
        fun getInstance(network: MaterialDecorationNetwork) = MaterialDecorationRepository(network)
    }
}
