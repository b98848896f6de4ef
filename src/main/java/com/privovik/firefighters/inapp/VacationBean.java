package com.privovik.firefighters.inapp;

/**
 * Plain holder for one vacation, with every value kept as a string. The constructor's argument
 * order matches the column order in VacationDatabaseStore.
 */
public class VacationBean {

	String vacationname;
	String startdate;
	String enddate;
	public VacationBean()
	{

	}

	// constructor
	public VacationBean(String vacationname,String startdate,String enddate){
		this.vacationname=vacationname;
		this.startdate=startdate;
		this.enddate=enddate;
	}

	public String getVacationname(){
		return this.vacationname;
	}

	public void setVacationname(String vacationname){
		this.vacationname = vacationname;
	}

	public String getStartdate(){
		return this.startdate;
	}

	public void setStartdate(String startdate){
		this.startdate = startdate;
	}

	public String getEnddate(){
		return this.enddate;
	}

	public void setEnddate(String enddate){
		this.enddate = enddate;
	}
}
