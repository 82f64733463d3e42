/*
 * Receives HMS push callbacks and hands each one unchanged to a JPush
 * PluginHuaweiPlatformsService, so new tokens, messages and send results reach JPush's Huawei
 * channel.
 */
package com.valmetor.decoration.dec.push;

import cn.jpush.android.service.PluginHuaweiPlatformsService;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;

public class HuWeiService extends HmsMessageService {
    /**
     * One delegate per service instance; each of the five overrides only forwards to it.
     */
    final PluginHuaweiPlatformsService pushService = new PluginHuaweiPlatformsService();

    @Override
    public void onNewToken(String token) {
        pushService.onNewToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        pushService.onMessageReceived(remoteMessage);
    }

    @Override
    public void onMessageSent(String msgId) {
        pushService.onMessageSent(msgId);
    }

    @Override
    public void onSendError(String msgId, Exception e) {
        pushService.onSendError(msgId, e);
    }

    @Override
    public void onDeletedMessages() {
        pushService.onDeletedMessages();
    }
}
