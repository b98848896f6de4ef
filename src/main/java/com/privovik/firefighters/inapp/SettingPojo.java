/*
 * Static string slots that carry setting values from one screen to another, for example the first
 * and last name that SettingNameActivity reads and writes. No instance is ever needed, because
 * every field and accessor is static and shared by the whole process. Values live only in memory
 * for as long as the process runs; nothing here saves them.
 */
package com.privovik.firefighters.inapp;

public class SettingPojo {
	/**
	 * Every field starts as null, so readers such as SettingNameActivity must check for null
	 * before using a value.
	 */
	static String lastname,firstname,date,shiftchange,shifttype,kellyday,customlabel,customdate,shiftDate,customhours,kellydaycustom,customTime;
	
	public static String getCustomhours() {
		return customhours;
	}
	public static void setCustomhours(String customhours) {
		SettingPojo.customhours = customhours;
	}
	public static String getShiftDate() {
		return shiftDate;
	}
	public static void setShiftDate(String shiftDate) {
		SettingPojo.shiftDate = shiftDate;
	}
	public static String getCustomdate() {
		return customdate;
	}
	public static void setCustomdate(String customdate) {
		SettingPojo.customdate = customdate;
	}
	public static String getCustomlabel() {
		return customlabel;
	}
	public static void setCustomlabel(String customlabel) {
		SettingPojo.customlabel = customlabel;
	}
	public static String getKellydaycustom() {
		return kellydaycustom;
	}
	public static void setKellydaycustom(String kellydaycustom) {
		SettingPojo.kellydaycustom = kellydaycustom;
	}
	public static String getKellyday() {
		return kellyday;
	}
	public static void setKellyday(String kellyday) {
		SettingPojo.kellyday = kellyday;
	}
	public static String getShifttype() {
		return shifttype;
	}
	public static void setShifttype(String shifttype) {
		SettingPojo.shifttype = shifttype;
	}
	public static String getShiftchange() {
		return shiftchange;
	}
	public static void setShiftchange(String shiftchange) {
		SettingPojo.shiftchange = shiftchange;
	}
	public static String getDate() {
		return date;
	}
	public static void setDate(String date) {
		SettingPojo.date = date;
	}
	public static String getFirstname() {
		return firstname;
	}
	public static void setFirstname(String firstname) {
		SettingPojo.firstname = firstname;
	}
	public static String getLastname() {
		return lastname;
	}
	public static void setLastname(String lastname) {
		SettingPojo.lastname = lastname;
	}
	public static String getCustomTime() {
		return customTime;
	}
	public static void setCustomTime(String customTime) {
		SettingPojo.customTime = customTime;
	}


}
