/*
 * Carries one AdvBean as an event payload, posted by AdvService.
 */
package com.valmetor.decoration.event

import com.valmetor.decoration.dec.domain.model.AdvBean

class AdvEvent(val data: AdvBean)
