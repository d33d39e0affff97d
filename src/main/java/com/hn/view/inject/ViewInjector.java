/*
 * Binds view fields by reflection. For each field declared directly on the target's runtime class
 * (inherited fields are not scanned) that carries @ViewInject, it finds the view by id, writes it
 * into the field, and may install a click listener. The one-argument constructor uses the fragment
 * as both target and finder.
 */
package com.hn.view.inject;

import android.view.View;

import com.hn.app.UIFragment;

import java.lang.reflect.Field;

/**
 * Fills the target's own @ViewInject fields with views from the finder. A missing view leaves the
 * field null.
 */
public class ViewInjector {
    private Object target;
    private ViewFinder finder;

    public ViewInjector(final UIFragment fragment) {
        this(fragment, new FragmentFinder(fragment));
    }

    public ViewInjector(Object target, ViewFinder finder) {
        this.target = target;
        this.finder = finder;
    }

    public void inject(View.OnClickListener l) {
        for (Field field : target.getClass().getDeclaredFields()) {
            ViewInject vi = field.getAnnotation(ViewInject.class);
            if (vi == null) {
                continue;
            }
            // A non-zero id wins over value; when both are 0, the lookup uses id 0.
            View view = finder.findViewById(vi.id() != 0 ? vi.id() : vi.value());
            // An unmatched id is skipped even when required is true, and the field keeps whatever
            // value it had.
            if (view == null) {
                continue;
            }
            try {
                // setAccessible allows private fields to be written; an IllegalAccessException is
                // rethrown unchecked.
                field.setAccessible(true);
                field.set(target, view);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
            // The listener is set only when l is non-null and every flag is true, so any single
            // flag set to false, e.g. required = false, withholds it.
            if (l != null && vi.click() && vi.clickable() && vi.enable() && vi.required()
                    && vi.resumed() && vi.optional()) {
                view.setOnClickListener(l);
            }
        }
    }

    /**
     * Both lookup names delegate to the fragment's own findViewById.
     */
    private static final class FragmentFinder implements ViewFinder {
        private final UIFragment fragment;

        FragmentFinder(UIFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public View findViewById(int id) {
            return fragment.findViewById(id);
        }

        @Override
        public View findView(int id) {
            return findViewById(id);
        }
    }
}
