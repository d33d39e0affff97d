package com.hn.app.widget;

/**
 * Listener called when some action done.
 * 
 */
public interface ActionListener {

	/**
	 * Called once the action is done; takes nothing and returns nothing.
	 */
	public void onAction();

}
