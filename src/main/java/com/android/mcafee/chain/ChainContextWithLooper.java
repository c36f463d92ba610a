package com.android.mcafee.chain;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.android.mcafee.chain.common.CustomChainContext;
import com.android.mcafee.storage.AppStateManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A chain context with its own looper thread. While its chain runs it is found by name, so the
 * actions answering its tasks' events can send them messages.
 */
public class ChainContextWithLooper extends ChainContextInternal {
    private static final List<ChainContextWithLooper> RUNNING = new CopyOnWriteArrayList<>();
    private final HandlerThread mThread;
    private final Handler mHandler;
    private final List<ChainableTaskWithLooper> mRunningTasks = new CopyOnWriteArrayList<>();

    private ChainContextWithLooper(Context context, String chainName, Object customContext, HandlerThread thread) {
        super(context, chainName, customContext, new Handler(thread.getLooper())::post);
        mThread = thread;
        mHandler = new Handler(thread.getLooper(), msg -> {
            for (ChainableTaskWithLooper task : mRunningTasks) task.handleReceivedMessage(msg);
            return true;
        });
        RUNNING.add(this);
    }

    public static ChainContextWithLooper createChainContext(Context context, String chainName, Object customContext) {
        HandlerThread thread = new HandlerThread("chain-" + chainName);
        thread.start();
        return new ChainContextWithLooper(context, chainName, customContext, thread);
    }

    public static ChainContextWithLooper createChainContext(Application application, String chainName, AppStateManager appStateManager) {
        return createChainContext(application, chainName, new CustomChainContext(appStateManager, null));
    }

    /** The running chains of these names. */
    public static List<ChainContextWithLooper> getRunningContexts(List<String> chainNames) {
        List<ChainContextWithLooper> out = new ArrayList<>();
        for (ChainContextWithLooper c : RUNNING) if (chainNames.contains(c.getChainName())) out.add(c);
        return out;
    }

    public Message obtainMessage(int what) {
        return mHandler.obtainMessage(what);
    }

    /** Hands [message] to the running tasks of this chain on its thread. */
    public void sendMessage(Message message) {
        mHandler.sendMessage(message);
    }

    void addRunning(ChainableTaskWithLooper task) { mRunningTasks.add(task); }

    void removeRunning(ChainableTaskWithLooper task) { mRunningTasks.remove(task); }

    @Override
    protected void onChainEnded() {
        super.onChainEnded();
        RUNNING.remove(this);
        mThread.quitSafely();
    }
}
