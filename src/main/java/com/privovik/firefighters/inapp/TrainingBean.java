package com.privovik.firefighters.inapp;

/**
 * Plain holder for one training entry, with every value kept as a string. The constructor's
 * argument order matches the column order in TrainingDatabase.
 */
public class TrainingBean {

	String label;
	String date;
	String duration;
	String type;
	String location;
	String notes;
	public TrainingBean()
	{

	}

	// constructor
	public TrainingBean(String label,String date,String duration,String type,String location,String notes){
		this.label=label;
		this.date=date;
		this.duration=duration;
		this.type=type;
		this.location=location;
		this.notes=notes;
	}

	public String getLabel(){
		return this.label;
	}

	public void setLabel(String label){
		this.label = label;
	}

	public String getDate(){
		return this.date;
	}

	public void setDate(String date){
		this.date = date;
	}

	public String getDuration(){
		return this.duration;
	}

	public void setDuration(String duration){
		this.duration = duration;
	}

	public String getType(){
		return this.type;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getLocation(){
		return this.location;
	}

	public void setLocation(String location){
		this.location = location;
	}

	public String getNotes(){
		return this.notes;
	}

	public void setNotes(String notes){
		this.notes = notes;
	}
}
