/*
 * Subclasses JCommonService without overrides, so its inherited behaviour applies unchanged.
 */
package com.valmetor.decoration.dec.push

import cn.jpush.android.service.JCommonService

class DecJPushService:JCommonService() {
}
