/*
 * Holds one overtime entry as six strings, in the same order as the columns of OvertimeDatabase's
 * table, which reads it through getters when inserting and fills it through setters when loading.
 */
package com.privovik.firefighters.inapp;

public class OvertimeBean {
	
	String date;
	String duration;
	String rateofpay;
	String paidby;
	String paidout;
    String notes;
	/**
	 * Used by getAllOvertimes, which then sets each field from a cursor column.
	 */
	public OvertimeBean()
	{
    
	}
	
	// constructor
	public OvertimeBean(String date,String duration,String rateofPay,String paidBy,String paidOut,String notes){
		this.date=date;
		this.duration=duration;
		this.rateofpay=rateofPay;
		this.paidby=paidBy;
		this.paidout=paidOut;
		this.notes=notes;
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
	
	public String getRateofpay(){
		return this.rateofpay;
	}
	
	public void setRateofpay(String rateofpay){
		this.rateofpay = rateofpay;
	}
	
	public String getPaidby(){
		return this.paidby;
	}
	
	public void setPaidby(String paidby){
		this.paidby = paidby;
	}
	
	public String getPaidout(){
		return this.paidout;
	}
	
	public void setPaidout(String paidout){
		this.paidout = paidout;
	}
	
	public String getNotes(){
		return this.notes;
	}
	
	public void setNotes(String notes){
		this.notes = notes;
	}
}
