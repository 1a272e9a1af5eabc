/*
 * Seven public fields describing something to share: a type plus text and URL strings.
 */
package com.tortetec.zhongyi.model;

public class ShareParamsInfo {
	public int type;
	public String title;
	public String titleUrl;
	public String text;
	public String urlPath;
	public String imageUrlPath;
	public String shop_url;
}
