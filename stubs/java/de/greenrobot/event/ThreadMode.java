/*
 * Stands in for EventBus's de.greenrobot.event.ThreadMode (3.0.0-beta1): the modes this app uses.
 */
package de.greenrobot.event;

public enum ThreadMode {
    PostThread, MainThread
}
