package app.manager;

import android.content.Context;

import com.zenrivio.android.sdk.commondb.DBSdkManager;
import com.zenrivio.android.sdk.commondb.VSMRepository;

/** Read access to the apps the user trusted, as stored by TrustedThreatManagerImpl. */
final class TrustedApps {
    private static TrustedApps instance;
    private final VSMRepository repository;

    private TrustedApps(Context context) {
        repository = DBSdkManager.getVSMRepository(context.getApplicationContext());
    }

    static synchronized TrustedApps getInstance(Context context) {
        if (instance == null && context != null) {
            instance = new TrustedApps(context);
        }
        return instance;
    }

    boolean isTrusted(String packageName) {
        return repository.isAppTrusted(packageName);
    }
}
