/*
 * Result with a location, a formatted address string and a list of places.
 */
package com.tortetec.zhongyi.model;

import java.util.List;

public class BaiduLocation2AddrInfoResult {
	public BaiduLocation2AddrInfoResultLocation location;
	public String formatted_address;
	public List<BaiduLocation2AddrInfoPOI> pois;
}
