/*
 * Behaves exactly as CommentFragment does, since both overrides only call the superclass
 * implementation.
 */
package com.tortetec.zhongyi.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

public class PlainFragment extends CommentFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater) {
        return super.createContentView(inflater);
    }
}
