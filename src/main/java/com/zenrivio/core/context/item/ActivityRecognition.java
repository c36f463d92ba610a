package com.zenrivio.core.context.item;

import com.zenrivio.core.context.item.activityrecognition.PhysicalActivity;

import java.util.List;

/**
 * 
 * {@link ActivityRecognition} represents a list of one or more {@link PhysicalActivity} objects.
 * 
 */
public final class ActivityRecognition  extends Item {
	
	/** The physical activities. */
	public List<PhysicalActivity> activities;
	
	/**
	 * Instantiates an {@link ActivityRecognition} object
	 * 
	 * @param physicalActivities
	 *            the list of the physical activities
	 */
	public ActivityRecognition(List<PhysicalActivity> physicalActivities){
		this.setActivities(physicalActivities);
	}

	@Override
	public String getContextType() {
		return ContextType.ACTIVITY_RECOGNITION.getIdentifier();
	}
	
	/**
	 * @param physicalActivities
	 *            the list of the physical activities
	 * 
	 * @throws IllegalArgumentException
	 */
	public void setActivities(List<PhysicalActivity> physicalActivities){
		// Null is rejected with IllegalArgumentException, but an empty list is accepted. The list
		// is stored as given, so later changes by the caller show through.
		if(physicalActivities!=null){
			this.activities = physicalActivities;
		} else {
			throw new IllegalArgumentException("ActivityRecognition 'activities' parameter can not be null");
		}
	}
	
}
