package com.zenrivio.core.context.item;

import java.util.NoSuchElementException;

/**
 * Holds a date either as names or as numbers. Each constructor fills only its own group and leaves
 * the other at null or 0.
 */
public final class Date extends CloudItem {

	public static final long MS_PER_SECOND = 1000;
	public static final long MS_PER_MINUTE = 60 * MS_PER_SECOND;
	public static final long MS_PER_HOUR = 60 * MS_PER_MINUTE;

	/**
	 * 24 * 3,600,000 = 86,400,000 ms.
	 */
	public static final long MS_PER_DAY = 24 * MS_PER_HOUR;
	
	public long currentDate;
	public int dayOfWeek;
	public int hourOfDay;
	public int time;
	public int minute;
			
	/**
	 * Creates an instance of {@link Date}.
	 * 
	 * @param day
	 *            the current day ("Monday", ...)
	 * @param partOfWeek
	 *            the current part of the week ("weekdays"/"weekend")
	 * @param season
	 *            the current season ("Spring", ...)
	 * @param typeOfDay
	 *            the current type of the day (Holiday, ...)
	 */
	public Date(String day, String partOfWeek, String season,
			TypeOfDay typeOfDay) {
		
		
		// Each setter throws IllegalArgumentException on null, so any null argument aborts
		// construction. The field initializers further down run before this body despite their
		// position, so they do not overwrite these values.
		this.setDay(day);
		this.setPartOfWeek(partOfWeek);
		this.setSeason(season);
		this.setTypeOfDay(typeOfDay);
	}
	
	/**
	 * Constructor
	 * @param currentDate
	 * @param dayOfWeek
	 * @param hourOfDay
	 * @param minute
	 */
	public Date(long currentDate, int dayOfWeek, int hourOfDay, int minute) {
		super();
		this.currentDate = currentDate;
		this.dayOfWeek = dayOfWeek;
		this.hourOfDay = hourOfDay;
		this.minute = minute;
		// Packs the hour and the zero-padded minute into one number: 9:05 gives 905 and 14:30
		// gives 1430. For minutes 0 to 59, later times in a day compare as larger integers.
		StringBuilder timeStr = new StringBuilder();
		timeStr.append(hourOfDay)
				.append(String.format("%02d", minute));
		this.time = Integer.parseInt(timeStr.toString());
	}

	/** The day of the date. */
	public String day = null;
	/** The part of the day, weekdays or weekend, of the date. */
	public String partOfWeek = null;
	/** The season of the date. */
	public String season = null;
	/** The type of the day. */
	public TypeOfDay typeOfDay = null;
	/**
	 * @return the current date
	 */
	public long getCurrentDate() {
		return currentDate;
	}
	/**
	 * @return the dayOfWeek
	 */
	public int getDayOfWeek() {
		return dayOfWeek;
	}
	/**
	 * @return the hourOfDay
	 */
	public int getHourOfDay() {
		return hourOfDay;
	}

	/**
	 * @return the minute
	 */
	public int getMinute() {
		return minute;
	}

	/**
	 * @return the time
	 */
	public int getTime() {
		return time;
	}

	@Override
	public String getContextType() {
		return ContextType.DATE.getIdentifier();
	}

	/**
	 * @return the day
	 */
	public String getDay() {
		return day;
	}

	/**
	 * @return the part of the week, weekdays or weekend, of the date
	 */
	public String getPartOfWeek() {
		return partOfWeek;
	}

	/**
	 * @return the season of the date
	 */
	public String getSeason() {
		return season;
	}

	/**
	 * @return the type of the day of the date
	 */
	public TypeOfDay getTypeOfDay() {
		return typeOfDay;
	}

	/**
	 * @return true if the current date, typeOfDay property is a holiday
	 *
	 * @throws NoSuchElementException
	 */
	public boolean isHoliday() {
		// Objects made with the numeric constructor have no typeOfDay, so this throws for them.
		// The match against "holiday" ignores case.
		if (typeOfDay != null) {
			return typeOfDay.getType().equalsIgnoreCase("holiday");
		} else {
			throw new NoSuchElementException("typeOfDay is unavailable");
		}
	}
	
	/**
	 * @param day
	 *            the day to set
	 */
	public void setDay(String day) {
		if (day != null) {
			this.day = day;
		} else {
			throw new IllegalArgumentException("day can't be null");
		}
	}

	/**
	 * @param partOfWeek
	 *            set the part of the week, weekdays or weekend, of the date
	 */
	public void setPartOfWeek(String partOfWeek) {
		if (partOfWeek != null) {
			this.partOfWeek = partOfWeek;
		} else {
			throw new IllegalArgumentException("partOfWeek can't be null");
		}
	}

	/**
	 * @param season
	 *            set the season of the date
	 */
	public void setSeason(String season) {
		if (season != null) {
			this.season = season;
		} else {
			throw new IllegalArgumentException("season can't be null");
		}
	}

	/**
	 * @param typeOfDay
	 *            set the type of the day of the date
	 */
	public void setTypeOfDay(TypeOfDay typeOfDay) {
		if (typeOfDay != null) {
			this.typeOfDay = typeOfDay;
		} else {
			throw new IllegalArgumentException("typeOfDay can't be null");
		}
	}

}
