/*
 * Keeps a set of Checkable views under integer keys and applies check requests to them, either as
 * a single-choice group or as independent toggles. A view is registered by getKeyFor or add, which
 * hand out keys counting up from 0. Every check request goes through setViewChecked. In
 * single-choice mode, checking one registered view unchecks every other registered view. The one
 * view left checked stops being clickable until another view is chosen.
 */
package com.hn.app.checkable;

import android.util.SparseArray;
import android.view.View;
import android.widget.Checkable;

public class CheckableGroup {

	/**
	 * Keys are never removed or reused, so a key stays bound to its view for the group's lifetime.
	 */
	private final SparseArray<Checkable> views = new SparseArray<Checkable>(8);
	private int nextKey = 0;
	private boolean singleChoice;

	public CheckableGroup() {
		this(true);
	}

	public CheckableGroup(boolean singleChoice) {
		this.singleChoice = singleChoice;
	}

	public int getKeyFor(View view) {
		requireCheckable(view);
		Checkable checkable = (Checkable) view;
		int key;
		// SparseArray.indexOfValue does a linear search, so registering is O(n), and a view that
		// is already present gets its old key back instead of a duplicate entry.
		int index = views.indexOfValue(checkable);
		if (index >= 0) {
			key = views.keyAt(index);
		} else {
			key = nextKey++;
			views.put(key, checkable);
		}

		return key;
	}

	/**
	 * The view does not have to be registered first; only registered views are unchecked in
	 * single-choice mode.
	 */
	public void setViewChecked(View view, boolean checked) {
		requireCheckable(view);
		Checkable checkable = (Checkable) view;

		// Unchecking leaves the view's clickable flag as it is.
		if (!checked) {
			checkable.setChecked(false);
		} else if (singleChoice) {
			for (int i = 0; i < views.size(); i++) {
				Checkable tmp = views.valueAt(i);
				// The cast holds because only views that passed requireCheckable are ever stored.
				View v = (View) tmp;
				if (tmp != checkable) {
					tmp.setChecked(false);
					v.setClickable(true);
				}
			}
			checkable.setChecked(true);
			// Making the chosen view unclickable means tapping it again cannot clear the only
			// selection.
			view.setClickable(false);
		} else {
			checkable.setChecked(true);
		}
	}

	public int add(View view) {
		return getKeyFor(view);
	}

	public void setChecked(View view, boolean checked) {
		setViewChecked(view, checked);
	}

	public void onCheckedChanged(View view, boolean checked) {
		setViewChecked(view, checked);
	}

	public void select(View view, boolean checked) {
		setViewChecked(view, checked);
	}

	private void requireCheckable(View view) {
		if (!(view instanceof Checkable)) {
			throw new RuntimeException("is not checkable view");
		}
	}

}
