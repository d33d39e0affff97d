package com.hn.app.widget;

/**
 * Listener for check change of <code>CheckableLinearLayout</code>.
 * 
 */
public interface CheckableLinearLayoutListener {
	/**
	 * Call back when check status is changed.
	 * 
	 * @param layout
	 *            Object whose status is changed.
	 * @param checked
	 *            New check status of the object.
	 */
	public void onCheckedChanged(CheckableLinearLayout layout, boolean checked);
}
