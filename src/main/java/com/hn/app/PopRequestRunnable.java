/*
 * Carries a pop request across threads: requestFinish posts it to the main handler, and run
 * performs popFragmentNow with the saved fragment and flag.
 */
package com.hn.app;

class PopRequestRunnable implements Runnable {

    final FragmentStackController owner;
    final UIFragment fragment;
    final boolean inclusive;

    PopRequestRunnable(FragmentStackController owner, UIFragment fragment, boolean inclusive) {
        this.owner = owner;
        this.fragment = fragment;
        this.inclusive = inclusive;
    }

    @Override
    public void run() {
        owner.popFragmentNow(fragment, inclusive);
    }
}
