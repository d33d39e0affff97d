/*
 * Finer fragment lifecycle states numbered 0 to 12 in declaration order, so each value equals its
 * ordinal.
 */
package com.hn.app;

enum FragmentState {
	NONE(0),ATTACHED(1),CREATED(2),CREATEDVIEWED(3),ACTIVITYCREATED(4),STARTED(5),RESUMED(6),PAUSED(7),STOPED(8),DESTROYVIEW(9),DESTROYED(10),DETCHED(11),FINISHED(12);
	
	private int value = 0;
	private FragmentState(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}

}
