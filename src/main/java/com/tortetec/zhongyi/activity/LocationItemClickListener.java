/*
 * Handles a pick from the location drop-down. It compares the picked row's text with each search
 * candidate's address and passes the first match to the screen's showPoi.
 */
package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.dialog.DropDownListener;

import java.util.List;

class LocationItemClickListener implements DropDownListener {

    final LocationSearchTask searchTask;
    final List candidates;

    LocationItemClickListener(LocationSearchTask searchTask, List candidates) {
        this.searchTask = searchTask;
        this.candidates = candidates;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // 查找与所选条目对应的候选地点
        for (LocationCandidate candidate : (List<LocationCandidate>) candidates) {
            // Matching is by text, so if two candidates share an address the earlier one wins. If
            // nothing matches, the pick does nothing.
            if (candidate.address.equals(searchTask.activity.tipDialog.getAdapter().getItem(position))) {
                searchTask.activity.showPoi(candidate);
                break;
            }
        }
    }
}
