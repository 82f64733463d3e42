package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Calls a phone number (the caller holds CALL_PHONE).
 */
public class PhoneUtils {

    public static void dial(Context context, String phone) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
