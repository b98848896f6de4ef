// Stand-in for the outside calendar library's event: one row of CalendarProvider as shown on a day.
package com.tyczj.extendedcalendarview;

public class Event {
	private final String title;
	private final int color;

	public Event(String title, int color) {
		this.title = title;
		this.color = color;
	}

	/** The stored "event" text, unchanged. */
	public String getTitle() {
		return title;
	}

	/** The stored "color" value. */
	public int getColor() {
		return color;
	}
}
