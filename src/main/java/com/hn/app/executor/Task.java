/*
 * Wraps a submitted Runnable with an id from TaskExecutor's shared counter, and that id keys the
 * task in its owner's tasks map until the task starts.
 */
package com.hn.app.executor;

final class Task implements Comparable, Runnable {
	final Long sequenceId;
	private Runnable runnable;
	final TaskExecutor owner;

	@Override
	public int compareTo(Object another) {

		return compareRunnable((Runnable) another);
	}

	Task(TaskExecutor owner, Runnable runnable) {

		this.owner = owner;
		this.runnable = runnable;
		this.sequenceId = TaskExecutor.sequence.incrementAndGet();
	}

	@Override
	public void run() {

		Runnable runnable = this.runnable;
		// The entry is removed before the wrapped work runs, so the map holds only tasks that have
		// not yet started.
		this.owner.tasks.remove(sequenceId);
		if (runnable != null) {
			runnable.run();
		}
	}

	public int compareRunnable(Runnable another) {
		int my_level = 0;
		int another_level = 0;
		return my_level - another_level;
	}
}
