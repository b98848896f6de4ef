package com.privovik.firefighters.inapp;

/**
 * Plain holder for one co-worker: the name and the hire date, kept as strings. The constructor's
 * argument order matches the column order in DataBaseHandler.
 */
public class Contact {

	String name;
	String date;
	public Contact()
	{

	}

	// constructor
	public Contact(String name,String date){
		this.name=name;
		this.date=date;
	}

	public String getName(){
		return this.name;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getDate(){
		return this.date;
	}

	public void setDate(String date){
		this.date = date;
	}
}
