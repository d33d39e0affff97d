/*
 * Tests ViewInjector, which fills @ViewInject fields with views found by id. The first test shows
 * a UIFragment through a FragmentStackController whose lifecycle is started by hand. It checks
 * binding by id, that a field for a missing view stays null, and that the click listener is set
 * only where click is not turned off. The second test binds a plain holder through the holder's
 * own ViewFinder, using the annotation's value with required set to false.
 */
package com.hn.view.inject;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hn.app.FragmentStackController;
import com.hn.app.UIFragment;
import com.hn.app.UIWindowViewContainer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewInjectorTest {

    /**
     * onCreateView builds views 1 and 2 but not view 3. onViewCreated then passes the fragment
     * both to the ViewInjector constructor and to inject, so the fields are set by the time
     * showFragment returns.
     */
    public static class Screen extends UIFragment implements View.OnClickListener {
        @ViewInject(id = 1)
        TextView button;
        /**
         * A private field must be bound as well; click = false keeps the listener off it.
         */
        @ViewInject(id = 2, click = false)
        private TextView label;
        /**
         * No view with id 3 exists, and the test expects this field to stay null rather than fail.
         */
        @ViewInject(id = 3)
        View absent;
        /**
         * onClick stores the clicked view here so the test can see which view the listener fired
         * for.
         */
        View clicked;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            LinearLayout root = new LinearLayout(getContext());
            for (int id = 1; id <= 2; id++) {
                TextView v = new TextView(getContext());
                v.setId(id);
                root.addView(v);
            }
            return root;
        }

        @Override
        public void onViewCreated(View view, Bundle state) {
            new ViewInjector(this).inject(this);
        }

        @Override
        public void onClick(View v) {
            clicked = v;
        }
    }

    /**
     * Delegates both find methods to a ViewFinderImpl over a row view, so the holder can be bound
     * with no fragment or activity involved.
     */
    static class Holder implements ViewFinder {
        @ViewInject(value = 7, required = false)
        TextView text;
        private final ViewFinder finder;

        Holder(View row) {
            finder = new ViewFinderImpl(row);
        }

        @Override
        public View findView(int id) {
            return finder.findView(id);
        }

        @Override
        public View findViewById(int id) {
            return findView(id);
        }
    }

    @Test
    public void fragmentFieldsAreBoundAndOnlyClickFieldsGetTheListener() {
        // setup() takes the activity through its start-up. The controller then gets a window
        // container and its own onCreate, onStart and onResume calls before any fragment is shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentStackController controller = new FragmentStackController(activity);
        controller.setContainer(new UIWindowViewContainer(activity));
        controller.onCreate(null);
        controller.onStart();
        controller.onResume();
        Screen screen = new Screen();
        controller.getCallbacks().showFragment(null, screen);

        assertSame(screen.findViewById(1), screen.button);
        assertSame(screen.findViewById(2), screen.label);
        assertNull(screen.absent);
        screen.button.performClick();
        assertSame(screen.button, screen.clicked);
        // A click on button reaches Screen.onClick, while label, marked click = false, must have
        // no listener.
        assertFalse(screen.label.hasOnClickListeners());
    }

    @Test
    public void holderIsBoundByValueThroughItsOwnFinder() {
        // Only built, not set up, because the views below just need a Context.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        LinearLayout row = new LinearLayout(activity);
        TextView text = new TextView(activity);
        text.setId(7);
        row.addView(text);
        Holder holder = new Holder(row);
        // The holder is passed as both constructor arguments and inject receives null, yet the
        // holder's field must still be filled through its own finder.
        new ViewInjector(holder, holder).inject(null);

        assertSame(text, holder.text);
        // The view is bound but gets no click listener.
        assertFalse(text.hasOnClickListeners());
    }
}
