/*
 * Builds and registers the capability tree for file-change monitoring and app pre-install
 * monitoring. installCapabilities first runs two guards, one against the VsmCore component
 * registry and one against a CapabilityManagerDelegate lookup, and returns early if either finds
 * an existing setup. Otherwise it creates a root CapabilityManagerImpl and adds it to the
 * Framework. It then hangs two capabilities under the root, and each gets two providers followed
 * by a default strategy.
 */
package oas;

import android.content.Context;

import com.zenrivio.android.framework.Framework;
import com.zenrivio.asf.applicationsecurity.ASFApplicationSecurityProvider;
import com.zenrivio.asf.filesystemsecurity.AsfFileChangeMonitorProvider;
import com.zenrivio.capability.CapabilityManagerDelegate;
import com.zenrivio.capability.CapabilityManagerImpl;
import com.zenrivio.capability.applicationsecurity.AppPreInstallationMonitorCapabilityImpl;
import com.zenrivio.capability.applicationsecurity.DefaultAppPreInstallationMonitorCapabilityStrategy;
import com.zenrivio.capability.filesystemsecurity.DefaultFileChangeMonitorCapabilityStrategy;
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapability;
import com.zenrivio.capability.filesystemsecurity.FileChangeMonitorCapabilityImpl;
import com.zenrivio.systemprovider.pkginstall.SystemApplicationSecurityProvider;
import com.zenrivio.vsm.impl.VsmCore;
import com.zenrivio.vsm.impl.capability.VSMMediaFileChangeMonitorProvider;

public class CapabilityInstaller {
    private final Context context;

    public CapabilityInstaller(final Context context) {
        this.context = context;
    }

    private void installCapabilities() {
        // If VsmCore already reports a capability manager, the tree was built elsewhere and
        // nothing is added a second time.
        if (VsmCore.getInstance().getComponents().getCapabilityManager() != null)
            return;

        final CapabilityManagerDelegate delegate;
        delegate = new CapabilityManagerDelegate(context);
        // Second guard: if the file-change monitor capability already resolves through the
        // delegate, creating another root would duplicate it.
        if ((FileChangeMonitorCapability) delegate.getCapability("mfe:FileChangeMonitorCapability") != null)
            return;

        // Create root capability manager
        final CapabilityManagerImpl manager;
        manager = new CapabilityManagerImpl(context);

        // Register manager to Frameworks
        Framework.getInstance(context).addItem(manager);

        // File change monitor capability
        final FileChangeMonitorCapabilityImpl fileChangeMonitor;
        fileChangeMonitor = new FileChangeMonitorCapabilityImpl(context);
        manager.addItem(fileChangeMonitor);

        // Base on ASF
        fileChangeMonitor.addItem(new AsfFileChangeMonitorProvider(context));

        // Base on VSM
        fileChangeMonitor.addItem(new VSMMediaFileChangeMonitorProvider(context));

        // Providers are added first and the default strategy last; the pre-install capability
        // below follows the same order.
        fileChangeMonitor.addItem(new DefaultFileChangeMonitorCapabilityStrategy());

        // App pre-installation monitor
        final AppPreInstallationMonitorCapabilityImpl appPreInstallMonitor;
        appPreInstallMonitor = new AppPreInstallationMonitorCapabilityImpl(context);
        manager.addItem(appPreInstallMonitor);

        // Base on ASF
        appPreInstallMonitor.addItem(new ASFApplicationSecurityProvider(context));

        // Base on system API
        appPreInstallMonitor.addItem(new SystemApplicationSecurityProvider(context));

        appPreInstallMonitor.addItem(new DefaultAppPreInstallationMonitorCapabilityStrategy());
    }

    /**
     * Repeated calls depend on the two guards in installCapabilities to avoid building a second
     * tree.
     */
    public void install() {
        installCapabilities();
    }
}
