/*
 * Runnable that calls the owner's bringToTop with the stored fragment and flag.
 */
package com.hn.app;

class DeferredPopRunnable implements Runnable {

    UIFragment fragment;

    boolean inclusive;

    FragmentStackController owner;

    @Override
    public void run() {
        this.owner.bringToTop(fragment, inclusive);
    }
}
