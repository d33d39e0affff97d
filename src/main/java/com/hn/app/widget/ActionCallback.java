/*
 * Declares a single no-argument callback invoked through onAction.
 */
package com.hn.app.widget;

public interface ActionCallback {

	public void onAction();
}
