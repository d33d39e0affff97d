/*
 * Posted by MapTabFragment.onStart through its handler, it creates and shows the map page.
 */
package com.hn.client.logistics.map;

class ShowMapPageTask implements Runnable {
	ShowMapPageTask(MapTabFragment owner) {
		super();
		this.owner = owner;
	}

	final MapTabFragment owner;

	@Override
	public void run() {
		owner.showMapPage();
	}
}
