package app.adapter;

import com.zenrivio.dsf.common.ActionType;
import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.threat.common.VSMActionType;

/** Maps VSM action and content types, and object names that start with a content type, to the engine's. */
public final class ThreatTypeMapper {
	private ThreatTypeMapper() {
	}

	public static ActionType toActionType(VSMActionType type) {
		switch (type) {
		case QUARANTINE: return ActionType.Quarantine;
		case TRUST: return ActionType.Trust;
		case RESTORE: return ActionType.Restore;
		case CHECK_VANISHED: return ActionType.CheckVanished;
		case REMOVE_DEVICE_ADMIN: return ActionType.RemoveDeviceAdmin;
		default: return ActionType.Delete;
		}
	}

	public static VSMActionType toVsmActionType(String typeString) {
		for (VSMActionType type : VSMActionType.values()) {
			if (toActionType(type).getTypeString().equals(typeString)) return type;
		}
		return null;
	}

	public static String toContentType(VSMContentType type) {
		return type == null ? null : type.getTypeString();
	}

	/** "APP://pkg" or "APP" becomes "app://pkg" or "app"; anything else is kept. */
	public static String mapString(String name) {
		if (name == null) return null;
		int i = name.indexOf("://");
		VSMContentType type = VSMContentType.getContentType(i < 0 ? name : name.substring(0, i));
		if (type == null) return name;
		return i < 0 ? type.getTypeString() : type.getTypeString() + name.substring(i);
	}
}
