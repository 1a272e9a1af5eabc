/*
 * Shows a list in a dialog and reports the tapped row to an ItemSelectListener. createView
 * inflates the list. setAdapter or setItems fills it and installs the click listener, which closes
 * the dialog before notifying.
 */
package com.tortetec.zhongyi.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.tortetec.zhongyi.R;

public class DropDownDialog extends BaseDialog{

    private ListView listView;
    ItemSelectListener listener;
    private AdapterView.OnItemClickListener itemClickListener = new DropDownItemClickListener(this);
    
    public DropDownDialog(Context context, ItemSelectListener listener){
        
        super(context);
        this.listener = listener;
    }
    
    /**
     * listView is assigned only here, so setAdapter, getAdapter and setItems need this to have run
     * first.
     */
    @Override
    protected View createView(LayoutInflater inflater){

        View v = inflater.inflate(R.layout.drop_down_layout, null);
        listView = (ListView)v.findViewById(R.id.lv_drop_down);
        return v;
    }
    
    public void setAdapter(BaseAdapter adapter){
        
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
    }

    /**
     * The cast holds because setAdapter only accepts a BaseAdapter.
     */
    public BaseAdapter getAdapter(){
        return (BaseAdapter) listView.getAdapter();
    }
    
    /**
     * Wraps the strings in an ArrayAdapter using the platform one-line drop-down row. The reported
     * position indexes into this array.
     */
    public void setItems(String[] items){
        
        setAdapter(new ArrayAdapter<String>(listView.getContext(),
                android.R.layout.simple_dropdown_item_1line, items));
    }
}
