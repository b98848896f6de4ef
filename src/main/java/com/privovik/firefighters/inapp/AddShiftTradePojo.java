/*
 * Holds one shift trade's image, name, date, shift type, location and current duty in static
 * fields. The values are shared by every caller in the process, so each setter overwrites the
 * previous trade. Fields read 0 or null until they are set.
 */
package com.privovik.firefighters.inapp;

public class AddShiftTradePojo {
	/**
	 * The fields are package-private, so other classes in this package can also read and write
	 * them directly.
	 */
	static int image;
	static String tradeName;
	static String date;
	static String shifttype;
	static String location;
	static String currentduty;
	

	
	public static int getImage() {
		return image;
	}
	public static void setImage(int image) {
		AddShiftTradePojo.image = image;
	}
	public static String getTradeName() {
		return tradeName;
	}
	public static void setTradeName(String tradeName) {
		AddShiftTradePojo.tradeName = tradeName;
	}
	public static String getDate() {
		return date;
	}
	public static void setDate(String date) {
		AddShiftTradePojo.date = date;
	}
	public static String getShifttype() {
		return shifttype;
	}
	public static void setShifttype(String shifttype) {
		AddShiftTradePojo.shifttype = shifttype;
	}public static String getLocation() {
		return location;
	}
	public static void setLocation(String location) {
		AddShiftTradePojo.location = location;
	}

	public static String getCurrentduty() {
		return currentduty;
	}
	public static void setCurrentduty(String currentduty) {
		AddShiftTradePojo.currentduty = currentduty;
	}
}
