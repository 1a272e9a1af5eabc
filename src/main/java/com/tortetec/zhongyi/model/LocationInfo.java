/*
 * Serializable latitude, longitude, address text and a long time value.
 */
package com.tortetec.zhongyi.model;

import java.io.Serializable;

public class LocationInfo implements Serializable {

	public double user_latitude;
	
	public double user_longitude;
	
	public String address;
	
	public long time;
}
