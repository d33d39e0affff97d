/*
 * Robolectric tests of ActivityResults delivery. The subscriber declares @Subscribe methods keyed
 * by event type numbers and data class, and the tests check which post-style calls reach it and on
 * which thread. One test mixes matching and mismatching type/data pairs and also posts after
 * unregistering. The other posts from a background thread and shows that delivery waits for the
 * main looper. tearDown unregisters, so the singleton carries no subscriber into the next test.
 */
package com.hn.app.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityResultsTest {

    public static class Subscriber {
        final List<String> got = new ArrayList<String>();
        Thread thread;

        /**
         * Takes String data for types 65538 and 65539 and records which thread ran it.
         */
        @Subscribe(threadMode = ThreadMode.MainThread, types = {65538, 65539})
        public void onEvent(String data, int type) {
            got.add(data + ":" + type);
            thread = Thread.currentThread();
        }

        /**
         * Takes Integer data for type 8 only.
         */
        @Subscribe(threadMode = ThreadMode.MainThread, types = 8)
        public void onEvent(Integer data, int type) {
            got.add("int" + data + ":" + type);
        }
    }

    private final Subscriber subscriber = new Subscriber();

    @After
    public void tearDown() {
        ActivityResults.getInstance().unregister(subscriber);
    }

    @Test
    public void deliversByTypeAndDataTypeOnly() {
        ActivityResults results = ActivityResults.getInstance();
        results.register(subscriber);
        results.post("a", 65538);
        results.notifyUpdate("b", 12);
        results.setResult(5, 65539);
        results.dispatch(7, 8);
        results.unregister(subscriber);
        results.post("c", 65539);

        // Only two calls arrive: type 12 has no method, the Integer 5 at 65539 meets a String-only
        // method, and "c" comes after unregister; dispatch does deliver, as "int7:8" shows.
        assertEquals(List.of("a:65538", "int7:8"), subscriber.got);
    }

    @Test
    public void mainThreadSubscriberGetsBackgroundPostOnTheMainLooper() throws Exception {
        ActivityResults.getInstance().register(subscriber);
        Thread poster = new Thread(new Runnable() {
            @Override
            public void run() {
                ActivityResults.getInstance().post("x", 65539);
            }
        });
        poster.start();
        poster.join();
        // Once the poster thread has finished, nothing has arrived yet, because the MainThread
        // call waits in the main looper's queue.
        assertTrue(subscriber.got.isEmpty());

        // Idling the main looper runs the queued delivery.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("x:65539"), subscriber.got);
        // The call ran on the main looper's thread, not on the poster thread.
        assertSame(Looper.getMainLooper().getThread(), subscriber.thread);
    }
}
