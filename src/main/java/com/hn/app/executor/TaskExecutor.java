/*
 * Runs Runnables on a thread pool by wrapping each in a Task, which is recorded in the tasks map
 * under its sequence id before submission and removes itself once a pool thread starts it.
 * getInstance lazily builds one shared executor over a 5-core, 15-maximum pool with a
 * LinkedBlockingQueue, and the public constructor accepts any other ExecutorService.
 */
package com.hn.app.executor;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

public class TaskExecutor implements Executor {
	private static volatile TaskExecutor instance = null;
	
	public static TaskExecutor getInstance(){

		if(instance == null){
			synchronized (TaskExecutor.class) {
				// The second check inside the lock, together with the volatile field, keeps
				// concurrent first callers from building two pools.
				if(instance == null){
					ThreadPoolExecutor executor = new ThreadPoolExecutor(5, 15, 20, TimeUnit.SECONDS,
							new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory());
					instance = new TaskExecutor(executor);
				}
			}
		}

		return instance;
	}

	private ExecutorService executor = null;
	/**
	 * Static, so ids stay unique across every TaskExecutor instance.
	 */
	static AtomicLong sequence = new AtomicLong(0);
	final ConcurrentHashMap<Long, Task> tasks = new ConcurrentHashMap<>();
	public TaskExecutor(ExecutorService executor){

		this.executor = executor;
	}

	private ExecutorService getExecutor() {
		return executor;
	}

	@Override
	public void execute(Runnable runnable) {

		Task task = new Task(this, runnable);
		tasks.put(task.sequenceId, task);
		ExecutorService executor = getExecutor();
		executor.execute(task);
	}
}
