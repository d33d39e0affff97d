/*
 * A process-wide singleton that delivers results by reflection. post scans each registered
 * subscriber's public methods and keeps those annotated @Subscribe whose types hold the posted
 * type and whose parameters take (data, int). It invokes each of them either at once or on the
 * main thread. onResumed swaps the previously resumed activity out of the subscriber list for the
 * new one, and onDestroyed drops an activity.
 */
package com.hn.app.event;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

/**
 * App-wide result bus: a posted (data, type) reaches every registered subscriber's
 * {@code @Subscribe} method whose types hold the type and whose first parameter takes the data.
 */
public class ActivityResults {

    private static final ActivityResults INSTANCE = new ActivityResults();

    private final List<Object> subscribers = new CopyOnWriteArrayList<Object>();

    private Activity resumed;

    public static ActivityResults getInstance() {
        return INSTANCE;
    }

    public void register(Object subscriber) {
        // Duplicates are ignored, so a subscriber is invoked once per matching method however
        // often it registers.
        if (!subscribers.contains(subscriber)) {
            subscribers.add(subscriber);
        }
    }

    public void unregister(Object subscriber) {
        subscribers.remove(subscriber);
    }

    /** Only the activity the user sees takes results, so one screen answers for the app. */
    public void onResumed(Activity activity) {
        if (resumed != null) {
            unregister(resumed);
        }
        resumed = activity;
        register(activity);
    }

    public void onDestroyed(Activity activity) {
        // resumed is cleared only when it matches, so a newer resumed screen stays registered.
        if (resumed == activity) {
            resumed = null;
        }
        unregister(activity);
    }

    public void post(Object data, int type) {
        for (Object subscriber : subscribers) {
            for (Method method : subscriber.getClass().getMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe != null && accepts(subscribe, method, data, type)) {
                    deliver(subscribe.threadMode(), subscriber, method, data, type);
                }
            }
        }
    }

    public void dispatch(Object data, int type) {
        post(data, type);
    }

    public void notifyUpdate(Object data, int type) {
        post(data, type);
    }

    public void setResult(Object data, int type) {
        post(data, type);
    }

    public void notifyResult(Object data, int type) {
        post(data, type);
    }

    public void postLocation(Object location, int type) {
        post(location, type);
    }

    public void deliverResult(Intent result, int type) {
        post(result, type);
    }

    private static boolean accepts(Subscribe subscribe, Method method, Object data, int type) {
        Class<?>[] params = method.getParameterTypes();
        // A method qualifies only with exactly two parameters, the second a primitive int. Null
        // data fits any non-primitive first parameter, and other data must be an instance of it.
        // Example: post("x", 8) reaches onResult(String s, int type) annotated with types {8}, but
        // not onResult(Integer, int).
        if (params.length != 2 || params[1] != int.class
                || (data == null ? params[0].isPrimitive() : !params[0].isInstance(data))) {
            return false;
        }
        for (int t : subscribe.types()) {
            if (t == type) {
                return true;
            }
        }
        return false;
    }

    private void deliver(ThreadMode mode, final Object subscriber, final Method method,
            final Object data, final int type) {
        // MainThread delivery from another thread is queued on the main looper and skipped if the
        // subscriber has unregistered by the time it runs. Every other case, any other thread mode
        // included, runs on the caller's thread before post returns.
        if (mode == ThreadMode.MainThread && Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (subscribers.contains(subscriber)) {
                        invoke(subscriber, method, data, type);
                    }
                }
            });
        } else {
            invoke(subscriber, method, data, type);
        }
    }

    private static void invoke(Object subscriber, Method method, Object data, int type) {
        try {
            // setAccessible lets a public method of a non-public class be invoked. A subscriber's
            // own exception is unwrapped and rethrown, which on the synchronous path ends the
            // current post.
            method.setAccessible(true);
            method.invoke(subscriber, data, type);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        }
    }
}
