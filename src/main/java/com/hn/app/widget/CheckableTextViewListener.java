package com.hn.app.widget;

/**
 * Call back of <code>CheckableTextView</code> when checked status
 * changed.
 * 
 */
public interface CheckableTextViewListener {
	/**
	 * Call back when check status is changed.
	 * 
	 * @param checkableTextView
	 *            Object whose status is changed.
	 * @param isChecked
	 *            New check status of the object.
	 */
	public void onCheckedChanged(CheckableTextView checkableTextView,
			boolean isChecked);

}
