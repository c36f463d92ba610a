/*
 * Holds a context type, a list of library names and an identifier in public fields, set by the
 * constructor and read through getters; the list is stored as passed, with no copy made.
 */
package com.zenrivio.core.provider;

import com.zenrivio.core.context.item.ContextType;

import java.util.List;

public class ContextSourceInfo {

	public ContextType mState;
	public List<String> mLibraryName;
	public String mIdentifier;
	
	public ContextSourceInfo(final ContextType nState, final List<String> nLibraryName,final String nIdentifier ) {
		mState = nState;
		mLibraryName = nLibraryName;
		mIdentifier = nIdentifier;
	}

	public final ContextType getState() {
		return mState;
	}
	
	public final List<String> getLibraryName() {
		return mLibraryName;
	}

	public final String getIdentifier() {
		return mIdentifier;
	}

}
