package com.zenrivio.vsm.impl;

import android.content.Context;

import com.zenrivio.mcs.McsUpdate;
import com.zenrivio.mcs.engine.McsEnv;
import com.zenrivio.sdk.vsm.UpdateObserver;
import com.zenrivio.sdk.vsm.UpdateProxy;
import com.zenrivio.sdk.vsm.UpdateTask;
import com.zenrivio.sdk.vsm.VSMManager;

import app.manager.api.UpdateManager;
import app.manager.api.VirusScanManager;
import app.update.McsUpdateRequest;

/**
 * A DAT update (type 2: from the configured update URLs) of the engine, through an optional proxy.
 * The engine tells the start through onCancelled and progress through onStarted.
 */
class VsmUpdateTask implements UpdateTask, UpdateManager.UpdateListener {
    private final Context context;
    private final int type;
    private final VSMManager manager;
    private final UpdateObserver observer;
    private UpdateProxy proxy;
    private volatile UpdateManager.UpdateTask2 task;
    private volatile boolean finished;

    VsmUpdateTask(Context context, int type, VSMManager manager, UpdateObserver observer) {
        this.context = context;
        this.type = type;
        this.manager = manager;
        this.observer = observer;
    }

    void setProxy(UpdateProxy proxy) {
        this.proxy = proxy;
    }

    void start() {
        VirusScanManager vsm = VirusScanManager.getInstance(context);
        UpdateManager engine = vsm == null ? null : (UpdateManager) vsm.getManager("sdk:McsUpdateMgr");
        if (engine == null || !manager.isEnabled()) {
            finished = true;
            if (observer != null) observer.onCompleted(false, true);
            return;
        }
        PropertyStore props = PropertyStore.getInstance(context);
        task = engine.startUpdate(new McsUpdateRequest(null, type, props.getString("mcs.uv_dat_url"),
                props.getString("mcs.ml_dat_url"), null, props.getString("mcs.peg_number"),
                proxy == null ? null : new McsEnv.McsProxy(proxy.host, proxy.port), false, 0), this);
    }

    @Override
    public void cancel() {
        UpdateManager.UpdateTask2 t = task;
        if (t != null) t.cancel();
    }

    @Override
    public boolean isFinished() {
        return finished;
    }

    @Override
    public void onStarted(UpdateManager.UpdateTask2 t) {
    }

    @Override
    public void onFinished(UpdateManager.UpdateTask2 t, McsUpdate.Result result) {
        finished = true;
        if (observer != null) observer.onCompleted(result == McsUpdate.Result.Updated,
                result != McsUpdate.Result.Updated && result != McsUpdate.Result.UpToDate);
    }

    @Override
    public void onCancelled(UpdateManager.UpdateTask2 t) {
        if (observer != null) observer.onStarted();
    }

    @Override
    public void onStatus(McsUpdate.Status status) {
    }
}
