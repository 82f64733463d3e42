/*
 * Wraps PermissionHelper in an RxJava Observable, so nothing is asked until subscription; the
 * subscription then emits one Boolean and completes.
 */
package permission;

import android.app.Activity;

import com.base.utils.permission.PermissionHelper;
import com.base.utils.permission.PermissionResult;

import io.reactivex.Observable;

/**
 * Asks for runtime permissions when subscribed; emits whether all of them were granted.
 */
public class PermissionRequester {
    private final Activity activity;

    public PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.create(emitter -> {
            // When everything is already granted, the answer is true at once and the system prompt
            // never shows.
            if (PermissionHelper.isGranted(activity, permissions)) {
                emitter.onNext(true);
                emitter.onComplete();
                return;
            }
            PermissionHelper.with(activity).permissions(permissions).request(map -> {
                // True only when the result map is non-empty and has no DENIED entry; an empty map
                // counts as refused.
                emitter.onNext(!map.isEmpty() && !map.containsValue(PermissionResult.DENIED));
                emitter.onComplete();
            });
        });
    }
}
