// Stand-in for JCore (cn.jpush.android.service.JCommonService): the service JPush binds to keep its
// connection; there is no JPush connection here.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
