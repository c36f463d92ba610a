/*
 * Declares the ignore-list API: callers mark detected items as ignored, query or remove them by
 * infection id, and are told of each change through IgnoreListener. IgnoredItem is the plain
 * record passed in and out, with every field defaulting to an empty string rather than null.
 */
package app.manager.api;

import com.zenrivio.dsf.scan.core.Threat;

import java.util.List;

public interface IgnoreFileManager {

    public static interface IgnoreListener {
        public void onIgnoreChanged(IgnoredItem _item);
    }

    public static class IgnoredItem {
        public String infectionId = "";
        public String path = "";
        public String threatName = "";
        public String threatType = "";
        public String threatVariant = "";
        public String meta = "";

        public IgnoredItem() {
        }

        /**
         * Fills the fields from the threat's getters, with threatType taken from the type's string
         * form and path from the element name. meta is not set here, so it keeps its empty
         * default.
         */
        public IgnoredItem(Threat _threat) {
            this.infectionId = _threat.getInfectedObjID();
            this.threatName = _threat.getName();
            this.threatVariant = _threat.getVariant();
            this.threatType = _threat.getType().getTypeString();
            this.path = _threat.getElementName();
        }
    }

    public void clearData();

    public void removeListener(IgnoreListener _listener);

    public void addListener(IgnoreListener _listener);

    public boolean isIgnored(String _infectionId);

    public boolean removeIgnored(IgnoredItem _item);

    public boolean addIgnored(IgnoredItem _item);

    public List getAllIgnored();
}
