/*
 * Root of a three-level tree: provinces, each with cities, each with areas.
 */
package com.tortetec.zhongyi.model;

import java.util.List;

public class CityStruct {
	public List<CityStructProvince> provinces;
}
