/*
 * Wraps a single non-null Boolean flag in an immutable data class.
 */
package com.valmetor.decoration.dec.domain.model

data class GlobalNativeDataGoBack(
    val canGoBack: Boolean
)
