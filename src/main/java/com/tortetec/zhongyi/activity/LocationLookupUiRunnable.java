/*
 * Runs on the UI thread after a reverse lookup. It closes the progress dialog, then opens the
 * confirm dialog with the found address and point name (either may be null) and the task's
 * coordinates.
 */
package com.tortetec.zhongyi.activity;

class LocationLookupUiRunnable implements Runnable {

    final LocationLookupRunnable task;
    final String address;
    final String poiName;

    LocationLookupUiRunnable(LocationLookupRunnable task, String address, String poiName) {
        this.task = task;
        this.address = address;
        this.poiName = poiName;
    }

    @Override
    public void run() {
        task.activity.progressDialog.dismiss();
        task.activity.showConfirmDialog(address, poiName, task.latitude, task.longitude);
    }
}
