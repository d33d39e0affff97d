/*
 * Presenter contract covering lifecycle, event dispatch, container attachment and its
 * FragmentHost.
 */
package com.hn.app;

public abstract class BaseWindowPresenter implements ActivityLifecycle,EventDispatcher{
	
	public abstract void attachContainer(UIWindowViewContainer container);
	
	public abstract FragmentHost getHost();

}
