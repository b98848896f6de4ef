/*
 * Holds the fields of the training record being edited as static strings, so every screen that
 * imports it reads and writes one shared record. The values last while the process lives. Null
 * means not set yet, and the screens substitute their own defaults for it.
 */
package com.privovik.firefighters.inapp;

public class TrainingPojo {
	/**
	 * Null until the label screen stores a value; the summary's Save refuses to continue while it
	 * is null or empty.
	 */
	static String trainingname;
	/**
	 * Text such as "dd-MM-yyyy HH:mm", or an unpadded form written by the summary's pickers.
	 */
	static String date;
	/**
	 * Expected to hold an hour label and a minute label joined by two spaces, which is what the
	 * duration screen splits on.
	 */
	static String duration;
	static String trainingtype;
	static String location;
	static String notes;

	public static String getTrainingname() {
		return trainingname;
	}

	public static void setTrainingname(String trainingname) {
		TrainingPojo.trainingname = trainingname;
	}

	public static String getDate() {
		return date;
	}

	public static void setDate(String date) {
		TrainingPojo.date = date;
	}

	public static String getDuration() {
		return duration;
	}

	public static void setDuration(String duration) {
		TrainingPojo.duration = duration;
	}

	public static String getTrainingtype() {
		return trainingtype;
	}

	public static void setTrainingtype(String trainingtype) {
		TrainingPojo.trainingtype = trainingtype;
	}

	public static String getLocation() {
		return location;
	}

	public static void setLocation(String location) {
		TrainingPojo.location = location;
	}

	public static String getNotes() {
		return notes;
	}

	public static void setNotes(String notes) {
		TrainingPojo.notes = notes;
	}

}
