package com.zenrivio.core.context.item;

import com.zenrivio.core.log.LogWrapper;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Modifier;
import java.util.Arrays;

/** 
 * 
 * {@link ContextType} provides a list of all available 
 * supported context types by the framework.
 */

public final class

ContextType {
	/** The Constant DEVICE_INFORMATION. */
	public static final ContextType DEVICE_INFORMATION =
			new ContextType("urn:context:type:device:information", "device_information", DeviceInformation.class, true, false);
	
	/** The Constant INSTALLED_APPS. */
	public static final ContextType INSTALLED_APPS = 
			new ContextType("urn:context:type:device:installedapplications", "installed_apps", Applications.class, true, false);
	
	/** The Constant APPS. */
	public static final ContextType APPS =
			new ContextType("urn:context:type:device:applications", "apps", AppsRunning.class, true, false);
	
	/** The Constant ACTIVITY_RECOGNITION. */
	public static final ContextType ACTIVITY_RECOGNITION =
			new ContextType("urn:context:type:device:activity:recognition", "activity_recognition", ActivityRecognition.class, true, false);

	/**
	 * DATE is the only built-in type flagged as a cloud item. BROWSING is the only one not flagged
	 * as a state item.
	 */
	public static final ContextType DATE =
				new ContextType("urn:context:type:datetime:date", "date", Date.class, true, true);
	
	/** The Constant BROWSING. */
	public static final ContextType BROWSING =
			new ContextType("urn:context:type:device:activity:browsing", "browsing", Browsing.class, false, false);;

	/** The Constant SCREEN_TIME. */
	public static final ContextType SCREEN_TIME =
				new ContextType("urn:context:type:device:screenTime", "screenTime", ScreenTime.class, true, false);

	/** The Constant WEB_TIME. */
	public static final ContextType WEB_TIME =
				new ContextType("urn:context:type:device:webTime", "webTime", WebTime.class, true, false);
	
	/** String that identifies context type item. */
	public String 		mIdentifier;
	
	/** Short name representing the ContextType. */
	public String 		mShortName;
	
	/** Class of the item. */
	public Class		mItemClass;
	
	/** Flag to define the item as an state item. */
	public boolean		mIsStateItem;
	
	/** Flag to define the item as a cloud item. */
	public boolean		mIsCloudItem;
	
	/**
	 * The Constructor.
	 * 
	 * @param identifier
	 *            the identifier
	 * @param shortName
	 *            the short name
	 * @param itemClass
	 *            the class of the item
	 * @param isStateItem
	 *            the flag to define the item as a state item
	 * @param isCloudItem
	 *            the flag to define the item as a cloud item            
	 */
	public ContextType(String identifier, String shortName, Class itemClass, boolean isStateItem, boolean isCloudItem){
		// No argument is checked. The item class has to extend Item, since getInstance casts the
		// new object to Item.
		this.mIdentifier = identifier;
		this.mShortName = shortName;
		this.mItemClass = itemClass;
		this.mIsStateItem = isStateItem;
		this.mIsCloudItem = isCloudItem;
	}
	
	/**
	 * Return the instance of every possible ContextType
	 * @return an array of all ContextType
	 */
	public static ContextType[] values(){
		Field f[] = ContextType.class.getFields();
		ContextType types[] = new ContextType[f.length];
		int counter = 0;

		for (Field field : f) {
			try {
				if (Modifier.isStatic(field.getModifiers())
						&& field.get((Object)null) instanceof ContextType) {
					types[counter++] = (ContextType) field.get((Object) null);
				}
			} catch (IllegalArgumentException exception) {
				LogWrapper.e(ContextType.class.getName(),
						"Error getting ContextType: "
								+ exception.getMessage());
			} catch (IllegalAccessException exception) {
				LogWrapper.e(ContextType.class.getName(),
						"Error getting ContextType: "
								+ exception.getMessage());
			}
		}
		
		return Arrays.copyOf(types, counter);
	}
	
	/**
	 * Get the instance of ContextType based on the identifier
	 * @param identifier - the string identifying the ContextType
	 * @return a ContextType instance for the specified identifier
	 */
	public static ContextType getValueOf(String identifier){
		
		// An unknown identifier is not an error. The method then returns a new ContextType backed
		// by Custom, using the identifier as short name too, flagged as a state item and not a
		// cloud item. Each such call creates a fresh object, so compare results by identifier, not
		// by reference.
		Field f[] = ContextType.class.getFields();
		
		for (Field field : f) {
			try {
				if (Modifier.isStatic(field.getModifiers())
						&& field.get((Object)null) instanceof ContextType) {
					
					ContextType currentType = (ContextType) field.get((Object) null);
					
					if (currentType != null 
							&& identifier.equals(currentType.getIdentifier())) {
						return currentType;
					}
				}
			} catch (IllegalArgumentException exception) {
				LogWrapper.e(ContextType.class.getName(),
						"Error creating item instance: "
								+ exception.getMessage());
			} catch (IllegalAccessException exception) {
				LogWrapper.e(ContextType.class.getName(),
						"Error creating item instance: "
								+ exception.getMessage());
			}
		}
		
		//There is no ContextType instance for the given identifier
		return new ContextType(identifier, identifier, Custom.class, true, false);
	}
	
	/**
	 * Returns the item object instance.
	 * 
	 * @return the item object instance
	 * @throws IllegalAccessException
	 *             if this {@code Constructor} object enforces Java language
	 *             access control and the underlying constructor is
	 *             inaccessible.
	 * @throws InvocationTargetException
	 *             if the underlying constructor throws an exception.
	 * @throws InstantiationException
	 *             if the class that declares the underlying constructor
	 *             represents an abstract class.
	 * @throws NoSuchMethodException
	 */
	public Item getInstance()throws IllegalAccessException, 
					InvocationTargetException, 
					InstantiationException, NoSuchMethodException {
		
		Item itemInstance = null;
		
		try{
		
			// Classes with a public no-argument constructor are built directly. When there is
			// none, Class.newInstance throws InstantiationException and the fallback calls a
			// one-String constructor with mIdentifier. This is how Custom gets its urn. A class
			// with neither constructor, such as Date, makes getConstructor throw
			// NoSuchMethodException.
			itemInstance = (Item) mItemClass.newInstance();
			
		}catch(InstantiationException e){
		
			Class[] argTypes = new Class[] { String.class };
			Constructor itemConstructor = mItemClass.getConstructor ( argTypes );
			itemInstance = (Item) itemConstructor.newInstance(mIdentifier);
		}
		
		return itemInstance;
	}
	
	/**
	 * Gets the identifier.
	 * 
	 * @return the identifier
	 */
	public String getIdentifier() {
		return mIdentifier;
	}
	
	/**
	 * Gets the item class.
	 * 
	 * @return the item class
	 */
	public Class<?> getItemClass() {
		return mItemClass;
	}
	
	/**
	 * Gets the short name.
	 * 
	 * @return the short name
	 */
	public String getShortName() {
		return mShortName;
	}
	
	/**
	 * Checks if is a cloud item.
	 * 
	 * @return the flag that indicate the item is a cloud item
	 */
	public boolean isCloudItem() {
		return mIsCloudItem;
	}

	/**
	 * Checks if is a state item.
	 * 
	 * @return the flag that indicate the item is a state item
	 */
	public boolean isStateItem() {
		return mIsStateItem;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		// Returns the identifier, so string concatenation and logs show the urn.
		return mIdentifier;
	}
}
