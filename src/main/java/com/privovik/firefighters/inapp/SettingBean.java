/*
 * Plain holder for one settings or shift record, with no logic beyond getters and setters. Each
 * constructor fills only its own subset of fields and leaves the rest null, and key stays 0 unless
 * the int constructor or setKey sets it. The shift data stores build instances with the
 * no-argument constructor and then call the setters for name, hiredate, shiftname, startdate and
 * kellyday, one per table column.
 */
package com.privovik.firefighters.inapp;

public class SettingBean {
    /**
     * Package-private, so classes in the same package can read these directly; any field not given
     * by the chosen constructor or a setter stays null.
     */
    String name,hiredate,shiftname,startdate,kellyday,hours,onduty,offduty,color;
    int key;   

    public int getKey() {
        return key;
    }
    public void setKey(int key) {
        this.key = key;
    }
    public SettingBean() {
        
    }
    public SettingBean(String name,String hiredate,String shiftname,String startdate,String kellyday) {
        this.name=name;
        this.hiredate=hiredate;
        this.shiftname=shiftname;
        this.startdate=startdate;
        this.kellyday=kellyday;
    }
    /**
     * Stores the hour argument in hours; hiredate and shiftname are left null.
     */
    public SettingBean(String name,String startdate,String kellyday,String hour) {
        this.name=name;
        this.startdate=startdate;
        this.hours=hour;
        this.kellyday=kellyday;
    }
    /**
     * Fills only key, on-duty, off-duty and color, so every name and date field stays null.
     */
    public SettingBean(int key,String onduty,String offduty,String color) {
        this.key=key;
        this.onduty=onduty;
        this.offduty=offduty;
        this.color=color;
    }
    public String getOnduty() {
        return onduty;
    }
    public void setOnduty(String onduty) {
        this.onduty = onduty;
    }
    public String getOffduty() {
        return offduty;
    }
    public void setOffduty(String offduty) {
        this.offduty = offduty;
    }
    public String getColor() {
        return color;
    }
    public void setColor(String color) {
        this.color = color;
    }

    public String getHours() {
        return hours;
    }
    public void setHours(String hours) {
        this.hours = hours;
    }


    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }
    public String getHiredate() {
        return hiredate;
    }
    public void setHiredate(String hiredate) {
        this.hiredate = hiredate;
    }
    public String getShiftname() {
        return shiftname;
    }
    public void setShiftname(String shiftname) {
        this.shiftname = shiftname;
    }
    public String getStartdate() {
        return startdate;
    }
    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }
    public String getKellyday() {
        return kellyday;
    }
    public void setKellyday(String kellyday) {
        this.kellyday = kellyday;
    }



}
