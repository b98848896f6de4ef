package com.privovik.firefighters.inapp;

/**
 * Plain holder for one run, with every value kept as a string. The constructor's argument order
 * matches the column order in RunsDatabaseStore.
 */
public class RunsBean {

	String label;
	String date;
	String type;
	String notes;
	public RunsBean()
	{

	}

	// constructor
	public RunsBean(String label,String date,String type,String notes){
		this.label=label;
		this.date=date;
		this.type=type;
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

	public String getType(){
		return this.type;
	}

	public void setType(String type){
		this.type = type;
	}

	public String getNotes(){
		return this.notes;
	}

	public void setNotes(String notes){
		this.notes = notes;
	}
}
