package com.valmetor.decoration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.DefaultLogger;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The screens the app asked ARouter to open: the activities started, and the paths ARouter
 * reported lost because their screen is not in the build yet.
 */
public final class OpenedScreens extends DefaultLogger {
    private static final Pattern LOST_PATH = Pattern.compile("no route match the path \\[(.*?)]");
    private final List<String> lost = new ArrayList<>();

    public static OpenedScreens watch() {
        OpenedScreens screens = new OpenedScreens();
        ARouter.setLogger(screens);
        return screens;
    }

    public void stop() {
        ARouter.setLogger(new DefaultLogger());
    }

    @Override
    public void warning(String tag, String message) {
        super.warning(tag, message);
        Matcher matcher = LOST_PATH.matcher(message);
        if (matcher.find()) lost.add(matcher.group(1));
    }

    /** Asserts that the screen of this route was opened (or asked for, where it is not built yet). */
    public void assertOpened(String path) {
        Postcard card = ARouter.getInstance().build(path);
        try {
            LogisticsCenter.completion(card);
        } catch (NoRouteFoundException notInBuild) {
            assertTrue(path + " asked for", lost.contains(path));
            return;
        }
        List<String> started = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(path + " opened: " + started, started.contains(card.getDestination().getName()));
    }
}
