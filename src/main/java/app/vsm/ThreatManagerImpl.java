/*
 * Exposes the SDK's threat-manager interface by forwarding each call to a VirusThreatManager
 * looked up afresh from VirusScanManager under the key "sdk:ThreatMgr". SDK types are converted on
 * the way in: action types become type strings, names pass through ThreatTypeMapper, VSMThreatImpl
 * is unwrapped to its core Threat, and filters, actions and observers are wrapped in adapters.
 * Core results are wrapped back into VSM types on the way out. When the lookup yields null, each
 * method logs an error and returns false, null, 0 or nothing.
 */
package app.vsm;

import android.content.Context;

import com.zenrivio.android.debug.McLog;
import com.zenrivio.dsf.scan.core.Threat;
import com.zenrivio.dsf.threat.Action;
import com.zenrivio.dsf.threat.actions.AsyncDeleteAppAction;
import com.zenrivio.dsf.threat.actions.AsyncDeleteFileAction;
import com.zenrivio.dsf.threat.actions.AsyncDeleteMessageAction;
import com.zenrivio.dsf.threat.actions.CheckVanishedAppAction;
import com.zenrivio.dsf.threat.actions.CheckVanishedFileAction;
import com.zenrivio.dsf.threat.actions.CheckVanishedMessageAction;
import com.zenrivio.dsf.threat.actions.DeleteAppAction;
import com.zenrivio.dsf.threat.actions.DeleteFileAction;
import com.zenrivio.dsf.threat.actions.DeleteMessageAction;
import com.zenrivio.dsf.threat.actions.QuarantineAppAction;
import com.zenrivio.dsf.threat.actions.RemoveDeviceAdminAction;
import com.zenrivio.dsf.threat.actions.SysRemoveDeviceAdminAction;
import com.zenrivio.sdk.vsm.manager.VSMThreatManager;
import com.zenrivio.sdk.vsm.scan.VSMContentType;
import com.zenrivio.sdk.vsm.scan.VSMInfectedObj;
import com.zenrivio.sdk.vsm.scan.VSMThreat;
import com.zenrivio.sdk.vsm.threat.common.VSMActionType;
import com.zenrivio.vsm.impl.scan.VSMThreatImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.adapter.ActionResultAdapter;
import app.adapter.CustomActionAdapter;
import app.adapter.ThreatFilterAdapter;
import app.adapter.ThreatObserverAdapter;
import app.adapter.ThreatTypeMapper;
import app.devicescan.ScanUtils;
import app.manager.api.VirusScanManager;
import app.manager.api.VirusThreatManager;
import app.manager.api.VirusThreatManager.ActionResult;
import wrapper.InfectedObjectWrapper;
import app.threat.IgnoreFileAction;
import app.threat.RestoreIgnoredFileAction;
import app.threat.TrustAppAction;

/**
 * The implementation of VSMThreatManager
 * 
 */
public class ThreatManagerImpl implements VSMThreatManager {
	private Context context;
	/**
	 * Maps each caller's VSMThreatObserver to the ThreatObserverAdapter registered for it, so
	 * unregistering can hand the manager the same adapter instance it was given.
	 */
	private Map observers;

	public ThreatManagerImpl(Context context) {
		this.context = context.getApplicationContext();
		this.observers = new HashMap();
	}

	@Override
	public boolean processExternalObj(VSMActionType actionType,
			VSMInfectedObj infectedObj, Object userData, boolean isAddThreatObj) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return false;
		}
		// The infected object must be an InfectedObjectWrapper, or this cast throws
		// ClassCastException. Only the inner core object reaches the manager, tagged with the
		// action type's string.
		InfectedObjectWrapper wrapper = (InfectedObjectWrapper) infectedObj;
		String typeString = ThreatTypeMapper.toActionType(actionType).getTypeString();
		return mgr.addInfectedObject(typeString, wrapper.getInfectedObj(), userData, isAddThreatObj);
	}

	/**
	 * Convert VSMACTIONS to action resolve threat
	 * 
	 * @return VirusThreatManager.ActionResult
	 */
	private ActionResult createAction(VSMACTIONS actionType) {
		Action action = null;
		int priority = 0;
		// Each listed constant gets its action with priority 10, except SYS_REMOVE_DEVICE_ADMIN at
		// 5. A constant not listed leaves action null and priority 0, and that pair is still
		// wrapped and returned. Every call builds new action objects, each given the application
		// context.
		switch (actionType) {
		case CHECK_VANISHED_APP:
			action = new CheckVanishedAppAction(context);
			priority = 10;
			break;
		case CHECK_VANISHED_FILE:
			action = new CheckVanishedFileAction(context);
			priority = 10;
			break;
		case CHECK_VANISHED_MSG:
			action = new CheckVanishedMessageAction(context);
			priority = 10;
			break;
		case DELETE_APP:
			action = new DeleteAppAction(context);
			priority = 10;
			break;
		case ASYNC_DELETE_APP:
			action = new AsyncDeleteAppAction(context);
			priority = 10;
			break;
		case DELETE_FILE:
			action = new DeleteFileAction(context);
			priority = 10;
			break;
		case ASYNC_DELETE_FILE:
			action = new AsyncDeleteFileAction(context);
			priority = 10;
			break;
		case DELETE_MSG:
			action = new DeleteMessageAction(context);
			priority = 10;
			break;
		case ASYNC_DELETE_MSG:
			action = new AsyncDeleteMessageAction(context);
			priority = 10;
			break;
		case SYS_REMOVE_DEVICE_ADMIN:
			action = new SysRemoveDeviceAdminAction(context);
			priority = 5;
			break;
		case REMOVE_DEVICE_ADMIN:
			action = new RemoveDeviceAdminAction(context);
			priority = 10;
			break;
		case QUARANTINE_APP:
			action = new QuarantineAppAction(context);
			priority = 10;
			break;
		case TRUST_APP:
			action = new TrustAppAction(context);
			priority = 10;
			break;
		case IGNORE_FILE:
			action = new IgnoreFileAction(context);
			priority = 10;
			break;
		case RESTORE_FILE:
			action = new RestoreIgnoredFileAction(context);
			priority = 10;
			break;
		}
		return new ActionResult(action, priority);
	}

	@Override
	public void addAction(VSMACTIONS actionType) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		ActionResult action = createAction(actionType);
		mgr.addActionResult(action);
	}

	@Override
	public void addCustomAction(VSMActionHolder actionHolder) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		Action action;
		// The caller's action is wrapped in CustomActionAdapter and paired with the holder's own
		// priority instead of one from createAction.
		action = new CustomActionAdapter(context, actionHolder.getAction());
		mgr.addActionResult(new ActionResult(action, actionHolder
				.getActionpriority()));
	}

	@Override
	public void addFilterToResolveThreat(VSMThreatFilter filter) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		// The filter is wrapped before registration, but removal goes by content type rather than
		// by this instance (see removeFilterToResolveThreat).
		mgr.addFilter(new ThreatFilterAdapter(filter));
	}

	@Override
	public boolean addThreat(boolean isfailure, VSMThreat threat) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return false;
		}
		// addThreat forwards to setThreatAction with the failure flag, while checkVanished below
		// forwards to the manager's addThreat. Both unwrap VSMThreatImpl, so any other VSMThreat
		// implementation throws ClassCastException.
		return mgr.setThreatAction(isfailure, ((VSMThreatImpl) threat).getDsfThreat());
	}

	@Override
	public boolean checkVanished(VSMThreat threat) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return false;
		}
		return mgr.addThreat(((VSMThreatImpl) threat).getDsfThreat());
	}

	@Override
	public void clearData() {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		mgr.clearData();
	}

	@Override
	public List getAllInfectedObjList() {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return null;
		}
		// Core infected objects are converted through ScanUtils.toInfectedObjects, and a missing
		// manager yields null rather than an empty list.
		return ScanUtils.toInfectedObjects(mgr.getAllInfectedObjList());
	}

	@Override
	public int getInfectedObjCount() {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return 0;
		}
		return mgr.getInfectedObjCount();
	}

	@Override
	public VSMThreat getThreat(String threatName) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return null; 
		}
		// The name is mapped before lookup. A found core Threat is wrapped in a new VSMThreatImpl
		// on each call, and no match returns null.
		threatName = ThreatTypeMapper.mapString(threatName);
		Threat threat = mgr.getThreat(threatName);
		if (threat != null) {
			return new VSMThreatImpl(threat);
		}
		return null;
	}

	@Override
	public List getThreatInObject(String infectedObj) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return null;
		}
		String type = ThreatTypeMapper.mapString(infectedObj);
		List threatList = mgr.getThreatInObject(type);
		// Stays null when the manager returns null or an empty list, so callers never get an empty
		// list. Otherwise each core Threat is wrapped in order; for example, two core threats give
		// a two-element list of VSMThreatImpl.
		List ret = null;
		if (threatList != null && threatList.size() > 0) {
			ret = new ArrayList(threatList.size());
			for (Iterator it = threatList.iterator(); it.hasNext();) {
				Threat t = (Threat) it.next();
				ret.add(new VSMThreatImpl(t));
			}
		}
		return ret;
	}

	/**
	 * Get the VirusThreatManager in SDK
	 * 
	 * @return VirusThreatManager
	 */
	private VirusThreatManager getThreatManager() {
		// Looked up on every call rather than cached, so each method sees whatever
		// VirusScanManager currently holds under "sdk:ThreatMgr". Null comes back when either the
		// scan manager or that entry is missing.
		VirusThreatManager threatMgr = null;
		VirusScanManager vsMgr = VirusScanManager.getInstance(context);
		if (vsMgr != null) {
			threatMgr = (VirusThreatManager) vsMgr.getManager("sdk:ThreatMgr");
		}
		return threatMgr;
	}

	@Override
	public boolean isInfected(String infectedObj) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return false;
		}
		String type = ThreatTypeMapper.mapString(infectedObj);
		return mgr.isInfected(type);
	}

	@Override
	public boolean processExternalObj(VSMActionType actionType,
			String threatName, Object userData) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return false;
		}
		// Unlike the first overload, this records by mapped threat name through addThreatRecord
		// instead of passing an infected object.
		String name = ThreatTypeMapper.mapString(threatName);
		String typeString = ThreatTypeMapper.toActionType(actionType).getTypeString();
		return mgr.addThreatRecord(typeString, name, userData);
	}

	@Override
	public void processInfectedObj(VSMActionType actionType,
			String infectedObjID, Object userData,
			VSMActionResultListener responseListener) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		ActionResultAdapter listener = null;
		// Without a listener the method returns before reaching the manager, so a null listener
		// means the action is never requested.
		if (responseListener != null) {
			listener = new ActionResultAdapter(responseListener);
		} else {
			return;
		}
		String objectId = ThreatTypeMapper.mapString(infectedObjID);
		String typeString = ThreatTypeMapper.toActionType(actionType).getTypeString();
		mgr.reportThreatByName(typeString, objectId, userData, listener);
	}

	@Override
	public void processThreat(VSMActionType actionType, VSMThreat threat,
			Object userData, VSMActionResultListener responseListener) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		// As in processInfectedObj, a null listener ends the call with nothing reported. The
		// threat must be a VSMThreatImpl so its core Threat can be unwrapped.
		ActionResultAdapter listener = null;
		if (responseListener != null) {
			listener = new ActionResultAdapter(responseListener);
		} else {
			return;
		}
		String typeString = ThreatTypeMapper.toActionType(actionType).getTypeString();
		Threat coreThreat = ((VSMThreatImpl) threat).getDsfThreat();
		mgr.reportThreat(typeString, coreThreat, userData, listener);
	}

	@Override
	public void registerThreatChangeObserver(VSMThreatObserver observer) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		// A repeated registration of the same observer is ignored, so the manager gets one adapter
		// per observer. The map entry is only made when the manager exists.
		if (!observers.containsKey(observer)) {
			ThreatObserverAdapter temp = new ThreatObserverAdapter(observer);
			this.observers.put(observer, temp);
			mgr.addObserver(temp);
		}
	}

	@Override
	public void removeAction(VSMACTIONS actionType) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		// A fresh ActionResult is built with the same action class and priority that addAction
		// used, because the instance added earlier is not kept here.
		ActionResult action = createAction(actionType);
		mgr.removeActionResult(action);
	}

	@Override
	public void removeCustomAction(VSMActionHolder actionHolder) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		Action action;

		action = new CustomActionAdapter(context, actionHolder.getAction());

		mgr.removeActionResult(new ActionResult(action, actionHolder
				.getActionpriority()));
	}

	@Override
	public void removeFilterToResolveThreat(VSMContentType contentType) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		// Filters are removed by the content-type string from ThreatTypeMapper.toContentType, not
		// by the filter object that was added.
		String type = ThreatTypeMapper.toContentType(contentType);
		mgr.removeFilter(type);
	}

	@Override
	public void reportClean(String contentType, int fileType) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		contentType = ThreatTypeMapper.mapString(contentType);
		mgr.reportClean(contentType, fileType);
	}

	@Override
	public void resolveAllThreats(VSMThreat[] argSavedThreats, Object userdata,
			VSMResolveAllThreatListener irq) {
		// Collects each threat's outcome keyed by the VSMThreat. Once the map's size equals the
		// input length, the whole map goes to onAllThreatProcessed. For example, with three
		// threats the third recorded result triggers it, whether results came from callbacks or
		// from caught exceptions. An empty array never triggers it, and duplicate entries collapse
		// into one key, so the size can stay below the length.
		final HashMap aProcessedThreats = new HashMap();

		Arrays.stream(argSavedThreats).forEachOrdered(aVsmThread -> {
			try {
				String aThreatId = aVsmThread.getInfectedObjID();
				// Each threat is deleted through processThreat. The listener may fire later, so
				// completion is judged inside the callback rather than after the loop. If
				// processThreat returns early because the manager is missing, no callback arrives
				// and that threat is never recorded.
				processThreat(VSMActionType.DELETE, aVsmThread, userdata, (type, aSucceeded) -> {
					McLog.INSTANCE.d("VSMThreatMgrImpl", "resolveAllThreats() vsmThreat : " + aThreatId + ", aSucceeded : " + aSucceeded);
					aProcessedThreats.put(aVsmThread, aSucceeded);
					irq.onThreatProcessed(aVsmThread, aSucceeded);

					if (aProcessedThreats.size() == argSavedThreats.length) {
						irq.onAllThreatProcessed(aProcessedThreats);
						McLog.INSTANCE.d("VSMThreatMgrImpl", "resolveAllThreats() processing is done mapped data");
					}
				});
			}catch (Exception e){
				// A throw from processThreat, such as a failed VSMThreatImpl cast, counts as a
				// failed result and can still complete the batch.
				irq.onThreatProcessed(aVsmThread, false);
				aProcessedThreats.put(aVsmThread, false);
				McLog.INSTANCE.d("VSMThreatMgrImpl", "resolveAllThreats() exception occurs while resoling threats : " + e.getMessage());
				if (aProcessedThreats.size() == argSavedThreats.length) {
					irq.onAllThreatProcessed(aProcessedThreats);
					McLog.INSTANCE.d("VSMThreatMgrImpl", "resolveAllThreats() processing is done mapped data");
				}
			}
		});
	}

	@Override
	public void unregisterThreatChangeObserver(VSMThreatObserver observer) {
		VirusThreatManager mgr = getThreatManager();
		if (mgr == null) {
			McLog.INSTANCE.e("VSMThreatMgrImpl", "VSM Threat Mgr is null");
			return;
		}
		// Only an observer registered here has an adapter, and unknown observers are ignored. The
		// entry is dropped only after the manager has removed the adapter.
		ThreatObserverAdapter temp = (ThreatObserverAdapter) this.observers.get(observer);
		if (temp != null) {
			mgr.removeObserver(temp);
			this.observers.remove(observer);
		}
	}

}
