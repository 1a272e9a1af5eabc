/*
 * An image url plus the source view whose picture serves as placeholder.
 */
package com.tortetec.zhongyi.dialog;

import android.view.View;

public class ImageItem {
	public View view;
	public String url;
}
