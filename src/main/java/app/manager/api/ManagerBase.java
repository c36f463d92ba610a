/*
 * Base for the managers whose enabled state VirusScanManager switches. The flag is static, so
 * every subclass shares one value.
 */
package app.manager.api;

public abstract class ManagerBase {
    protected static boolean enabled;

    protected void setEnabled(boolean e) {
        // Setting false runs this instance's onDisabled, while setting true calls no hook.
        ManagerBase.enabled = e;
        if (!enabled) {
            onDisabled();
        }
    }

    protected boolean isEnabled() {
        return ManagerBase.enabled;
    }

    protected abstract void onDisabled();
}
