/*
 * Sets the list selection later, when posted with a delay; the position is a list row, already
 * shifted past the header.
 */
package com.hn.client.logistics.map;

class SelectPositionRunnable implements Runnable {

    final LogisticsMapFragment owner;
    final int position;

    SelectPositionRunnable(LogisticsMapFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.listView.setSelection(position);
    }

}
