/*
 * Runnable that selects one position in the fragment's list view; onItemClick posts it with a 100
 * ms delay.
 */
package com.hn.client.logistics.map;

/**
 * 选择地址任务
 */
class SelectItemTask implements Runnable {

    final NearbyMapFragment fragment;
    final int position;

    SelectItemTask(NearbyMapFragment fragment,int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void run() {
        fragment.listView.setSelection(position);
    }

}
