package com.tortetec.zhongyi.activity;

import android.view.View;

import com.tortetec.zhongyi.dialog.ItemSelectListener;

/**
 * The item select listener on job choose dialog
 * 
 */
class ProfileItemSelectListener implements ItemSelectListener {

    /** The {@link PersonalProfileActivity} */
    final PersonalProfileActivity activity;

    /**
     * Create a {@link ProfileItemSelectListener} with the specified
     * {@link PersonalProfileActivity}
     * 
     * @param activity
     *            the {@link PersonalProfileActivity}
     */
    ProfileItemSelectListener(PersonalProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(View view, int position) {
        // position indexes the profession dialog's adapter, and the item's toString() becomes the
        // occupation text.
        activity.occupationText.setText(activity.professionDialog.getAdapter().getItem(position).toString());
    }

}
