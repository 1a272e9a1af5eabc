/*
 * Runnable that calls loadAdDetail on the given AdInfoActivity each time it runs.
 */
package com.tortetec.zhongyi.activity;

class AdInfoRefreshTask implements Runnable {

	final AdInfoActivity activity; 
	
	AdInfoRefreshTask(AdInfoActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.loadAdDetail();
	}

}
