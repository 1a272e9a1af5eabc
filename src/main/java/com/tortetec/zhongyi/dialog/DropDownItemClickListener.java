/*
 * Closes its DropDownDialog on any row tap, then passes the tapped row view and position to the
 * dialog's listener if one is set.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;
import android.widget.AdapterView;

class DropDownItemClickListener implements AdapterView.OnItemClickListener{

    final DropDownDialog owner;
    
    DropDownItemClickListener(DropDownDialog owner){
        
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        
        // Dismissal comes first, so the listener runs after the dialog has been asked to close.
        owner.dismiss();
        if(owner.listener != null){
            
            owner.listener.onItemSelected(view, position);
        }
        
    }
}
