package com.privovik.firefighters.inapp;

/**
 * Holds the run being entered as static fields shared by every screen in the process. Each field
 * is null until set and keeps its value until it is overwritten.
 */
public class RunsPojo {

	static String label;
	static String date;
	static String type;
	static String notes;
	
	public static String getLabel() {
		return label;
	}
	public static void setLabel(String label) {
		RunsPojo.label = label;
	}
	public static String getDate() {
		return date;
	}
	public static void setDate(String date) {
		RunsPojo.date = date;
	}
	public static String getType() {
		return type;
	}
	public static void setType(String type) {
		RunsPojo.type = type;
	}
	
	public static String getNotes() {
		return notes;
	}
	public static void setNotes(String notes) {
		RunsPojo.notes = notes;
	}
	
}
