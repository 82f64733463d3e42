/*
 * Data class wrapping one JPushBean, with value-based equals, hashCode and toString.
 */
package com.valmetor.decoration.event

import com.valmetor.decoration.dec.domain.model.JPushBean

data class PushEvent(val pushBean: JPushBean)
