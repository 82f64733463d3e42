package com.domain.model

/**
 * How many SMS codes this device has asked for.
 */
data class DeviceTimes(val deviceTimes: Int)
