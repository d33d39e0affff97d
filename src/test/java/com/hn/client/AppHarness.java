package com.hn.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hn.app.UIFragment;
import com.hn.app.UIWindowActivity;
import com.hn.app.event.ActivityResults;
import com.hn.app.executor.TaskExecutor;
import com.hn.client.api.Session;
import com.hn.client.consignor.LauncherActivity;
import com.hn.client.context.UserSession;
import com.hn.client.home.Banner;
import com.hn.stub.server.FreightServer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend's replacement and the app as Android does under Robolectric, waits for the
 * app's network answers and prints what a screen shows.
 */
public final class AppHarness {

    /** Starts the replacement and points the app's API at it. */
    public static String startServer() {
        String url = FreightServer.start();
        System.setProperty("freight.api.url", url);
        return url;
    }

    /** The manifest's launcher, its 2000 ms splash, then the AppActivity it opens. */
    public static Activity startApp() {
        startServer();
        // as in a new process: nothing left subscribed or logged in by an earlier test
        ((List<?>) field(ActivityResults.getInstance(), "subscribers")).clear();
        if (!UserSession.getInstance().isLoggedIn()) {
            Session.setCurrent(null);
        }
        Robolectric.buildActivity(LauncherActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return openNext();
    }

    /** Builds the activity the app started last and waits for its requests; null if none. */
    public static Activity openNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(c, intent).setup().get();
            settle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the app's API tasks are done and their answers shown. */
    public static void settle() {
        final ThreadPoolExecutor pool = (ThreadPoolExecutor) field(TaskExecutor.getInstance(), "executor");
        waitFor(new Callable<Boolean>() {
            int quiet;

            public Boolean call() {
                // twice in a row: a task just taken off the queue is not yet counted as active
                quiet = pool.getActiveCount() == 0 && pool.getQueue().isEmpty()
                        && shadowOf(Looper.getMainLooper()).isIdle() ? quiet + 1 : 0;
                return quiet > 1;
            }
        });
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("timed out waiting");
                }
                Thread.sleep(10);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Logs in as a user runs it: from the home screen a gated tile opens LoginFragment; the phone,
     * the code the replacement sent, and the login button. Returns the screen the tile opens.
     */
    public static Activity login(Activity home, int tileId, String phone) {
        home.findViewById(tileId).performClick();
        Activity login = openNext();
        ((android.widget.EditText) login.findViewById(com.hn.client.consignor.R.id.et_pn)).setText(phone);
        login.findViewById(com.hn.client.consignor.R.id.btn_getcode).performClick();
        settle();
        ((android.widget.EditText) login.findViewById(com.hn.client.consignor.R.id.et_code))
                .setText(FreightServer.smsCode(phone));
        login.findViewById(com.hn.client.consignor.R.id.btn_login).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return UserSession.getInstance().isLoggedIn();
            }
        });
        settle();
        return openNext();
    }

    /** The fragment on top of an AppActivity's stack, or null. */
    public static UIFragment fragment(Activity activity) {
        if (!(activity instanceof UIWindowActivity)) {
            return null;
        }
        Object host = field(field(activity, "presenter"), "delegate");
        List<?> stack = (List<?>) field(host, "fragmentStack");
        return stack.isEmpty() ? null : (UIFragment) field(stack.get(stack.size() - 1), "fragment");
    }

    /** Activity, fragment, and the visible views with their ids and texts. */
    public static String screen(Activity activity) {
        UIFragment f = fragment(activity);
        StringBuilder sb = new StringBuilder("activity: ").append(activity.getClass().getName())
                .append("\nfragment: ").append(f == null ? null : f.getClass().getName()).append('\n');
        print(activity.getWindow().getDecorView(), "", sb);
        return sb.toString();
    }

    private static void print(View v, String indent, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        sb.append(indent).append(v.getClass().getSimpleName());
        if (v.getId() > 0) {
            // ids of resources carry a package byte; others are the app's own numbers
            String id = String.valueOf(v.getId());
            try {
                id = (v.getId() >>> 24) == 0 ? id : v.getResources().getResourceEntryName(v.getId());
            } catch (android.content.res.Resources.NotFoundException e) {
                // a view's own number (the map's views carry a package byte but no resource)
            }
            sb.append(" #").append(id);
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(" \"").append(((TextView) v).getText()).append('"');
        }
        if (v.getTag() instanceof Banner) {
            Banner b = (Banner) v.getTag();
            sb.append(" banner ").append(b.getPicAddress()).append(' ').append(b.getTitle());
        }
        sb.append('\n');
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                print(g.getChildAt(i), indent + "  ", sb);
            }
        }
    }

    private static Object field(Object target, String name) {
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no field " + name);
    }
}
