/*
 * Each shift-trade field is set only through the constructors or the setters, with no checks, so
 * any of them may be null or empty. The five-argument constructor leaves notes null, and the
 * six-argument one calls it before setting notes, so both constructors fill the first five fields
 * the same way.
 */
package com.privovik.firefighters.inapp;

/**
 * Plain holder for one shift trade, with every value kept as a string. The constructor's argument
 * order matches the column order in ShiftTradeDatabaseStore.
 */
public class ShiftTrade {

	/**
	 * The fields are package-private, so classes in this package can read them directly as well as
	 * through the getters.
	 */
	String tradename;
	String date;
	String shift;
	String location;
	String duty;
	String notes;
	/**
	 * Leaves every field null until the setters fill it.
	 */
	public ShiftTrade()
	{

	}

	// constructor without notes
	public ShiftTrade(String tradename,String date,String shift,String location,String duty){
		this.tradename=tradename;
		this.date=date;
		this.shift=shift;
		this.location=location;
		this.duty=duty;
	}

	// constructor
	public ShiftTrade(String tradename,String date,String shift,String location,String duty,String notes){
		this(tradename, date, shift, location, duty);
		this.notes=notes;
	}

	public String getTradename(){
		return this.tradename;
	}

	public void setTradename(String tradename){
		this.tradename = tradename;
	}

	public String getDate(){
		return this.date;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getShift(){
		return this.shift;
	}

	public void setShift(String shift){
		this.shift = shift;
	}

	public String getLocation(){
		return this.location;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public String getDuty(){
		return this.duty;
	}

	public void setDuty(String duty){
		this.duty = duty;
	}

	public String getNotes(){
		return this.notes;
	}

	public void setNotes(String notes){
		this.notes = notes;
	}
}
