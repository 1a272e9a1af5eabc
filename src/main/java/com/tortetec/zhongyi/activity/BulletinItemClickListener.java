/*
 * Opens DetailActivity for a tapped bulletin and passes the row's shown content as the content
 * extra. The text comes from the row's view holder, not the notice list, and is trimmed; a row
 * without a holder sends an empty string.
 */
package com.tortetec.zhongyi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class BulletinItemClickListener implements AdapterView.OnItemClickListener {

    final BulletinActivity activity;

    BulletinItemClickListener(BulletinActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity, DetailActivity.class);
        BulletinViewHolder holder = (BulletinViewHolder) view.getTag();
        String content = holder != null ? holder.content.getText().toString().trim() : "";
        intent.putExtra("content", content);
        activity.startActivity(intent);
    }
}
