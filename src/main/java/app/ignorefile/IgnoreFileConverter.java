/*
 * Converts ignored-file records in both directions, between the engine's ignore list and the VSM
 * ignore-file type.
 */
package app.ignorefile;

import com.zenrivio.dsf.common.ContentType;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.sdk.vsm.manager.VSMIgnoreFileManager;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

import app.devicescan.ScanUtils;
import app.manager.api.IgnoreFileManager;

public abstract class IgnoreFileConverter {
	
	public static VSMIgnoreFileManager.VSMIgnoredFile toIgnoredFileInfo(IgnoreFileManager.IgnoredItem item){
		if(item==null){
			return null;
		}
		// The infection id fills both the id argument and the last argument, and the stored threat
		// type string is parsed back into a Threat.Type.
		Threat threat = Threat.create(ContentType.FILE.getTypeString(), item.infectionId, 
				Threat.Type.getType(item.threatType), item.threatName, item.threatVariant, item.path, 0, item.infectionId);
		return new VSMIgnoreFileManager.VSMIgnoredFile(new VSMThreatImpl(threat));
	}
	
	/**
	 * Expects a non-null item, which is dereferenced directly; the VSM threat type passes through
	 * ScanUtils.toThreatType, where unlisted types become Other, before it is stored as a string.
	 */
	public static IgnoreFileManager.IgnoredItem toThreatIgnoredFile(VSMIgnoreFileManager.VSMIgnoredFile item){
		IgnoreFileManager.IgnoredItem info = new IgnoreFileManager.IgnoredItem();
		info.infectionId = item.getInfectedObjectId();
		info.threatName = item.getInfectedObjectName();
		info.path = item.getInfectedObjectPath();
		info.threatType = ScanUtils.toThreatType(item.getInfectedObjectType()).getTypeString();
		info.threatVariant = item.getInfectedObjectVariant();
		return info;
	}
}
