/*
 * Stand-in for the Baidu location SDK's BDLocation (the location device's fix): a plain bean
 * filled by LocationClient from the platform's last known location.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	private double latitude;
	private double longitude;
	private float radius;
	private int locType;
	private String networkLocationType;

	public BDLocation(double latitude, double longitude, float radius, int locType, String networkLocationType) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
		this.locType = locType;
		this.networkLocationType = networkLocationType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public int getLocType() {
		return locType;
	}

	public String getNetworkLocationType() {
		return networkLocationType;
	}

	/** no reverse geocoding without the SDK's server: the address parts are empty */
	public String getAddrStr() {
		return "";
	}

	public String getProvince() {
		return "";
	}

	public String getCity() {
		return "";
	}

	public String getCityCode() {
		return "";
	}

	public String getDistrict() {
		return "";
	}

	public String getStreet() {
		return "";
	}

	public String getStreetNumber() {
		return "";
	}

	public int getOperators() {
		return 0;
	}
}
