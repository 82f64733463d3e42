package com.valmetor.decoration.dec.ui.material

/**
 * The packages screen's network: its pages are web pages, so it makes no call of its own.
 */
class MaterialDecorationNetwork private constructor() {
    companion object {
        private val shared by lazy { MaterialDecorationNetwork() }

        @JvmStatic
        fun getInstance() = shared
    }
}
