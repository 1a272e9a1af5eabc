/*
 * Version record: integer code, name, a url string and description text.
 */
package com.tortetec.zhongyi.model;

public class VersionInfo {
	public int version_code;
	public String version_name;
	public String url;
	public String version_desc;
}
