/*
 * Coarse fragment status numbered 0 to 7 in order; isResumed compares against RESUMED.
 */
package com.hn.app;

public enum FragmentStatus {
	NONE(0),CREATED(1),STARTED(2),RESUMED(3),PAUSED(4),STOPED(5),DESTROYED(6),FINISHED(7);
	
	private int value = 0;
	private FragmentStatus(int value) {
		this.value = value;
	}
	public int getValue() {
		return value;
	}

}
