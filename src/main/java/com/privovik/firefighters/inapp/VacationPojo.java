/*
 * Holds a vacation's name, start date and end date in static fields, so all code in the process
 * reads and writes one shared set of values. The constructor overwrites the shared name and start
 * date, and leaves endDate as it was.
 */
package com.privovik.firefighters.inapp;

public class VacationPojo {
	/**
	 * Static, so values outlive any screen and persist until something overwrites them; each
	 * starts as null.
	 */
	static String vacationName, startDate, endDate;

	public VacationPojo(String vacationName, String startDate) {
	
		VacationPojo.vacationName = vacationName;
		VacationPojo.startDate = startDate;

	}

	public static String getVacationName() {
		return vacationName;
	}

	public static void setVacationName(String vacationName) {
		VacationPojo.vacationName = vacationName;
	}

	public static String getStartDate() {
		return startDate;
	}

	public static void setStartDate(String startDate) {
		VacationPojo.startDate = startDate;
	}

	public static String getEndDate() {
		return endDate;
	}

	public static void setEndDate(String endDate) {
		VacationPojo.endDate = endDate;
	}
}
