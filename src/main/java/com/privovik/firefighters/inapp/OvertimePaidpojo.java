/*
 * Holds one in-progress overtime entry in static fields shared by every overtime screen. Each
 * field stays null until some screen sets it. Editors write values and OvertimePaidActivity reads
 * them. Because the fields are static, the values outlive each activity instance and persist until
 * changed or the process ends.
 */
package com.privovik.firefighters.inapp;

public class OvertimePaidpojo {
	/**
	 * Date text as "dd-MM-yyyy HH:mm" or "d-M-yyyy H:m", depending on which screen wrote it.
	 */
	static String date;
	static String duration;
	static String rateofpay;
	static String paidby;
	static String paidout;
	static String notes;

public static String getDate() {
	return date;
}

public static void setDate(String date) {
	OvertimePaidpojo.date = date;
}

public static String getDuration() {
	return duration;
}

public static void setDuration(String duration) {
	OvertimePaidpojo.duration = duration;
}

public static String getRateofpay() {
	return rateofpay;
}

public static void setRateofpay(String rateofpay) {
	OvertimePaidpojo.rateofpay = rateofpay;
}

public static String getPaidby() {
	return paidby;
}

public static void setPaidby(String paidby) {
	OvertimePaidpojo.paidby = paidby;
}

public static String getPaidout() {
	return paidout;
}

public static void setPaidout(String paidout) {
	OvertimePaidpojo.paidout = paidout;
}

public static String getNotes() {
	return notes;
}

public static void setNotes(String notes) {
	OvertimePaidpojo.notes = notes;
}



}
