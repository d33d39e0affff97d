package com.hn.app.widget;

/**
 * One rotation step; the view's redraw schedules the next.
 */
class RotateTask implements Runnable {
    private final SimpleRotateView view;

    RotateTask(SimpleRotateView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.rotate();
    }
}
