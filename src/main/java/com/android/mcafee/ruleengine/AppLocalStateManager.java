package com.android.mcafee.ruleengine;

import com.android.mcafee.util.DataChangeListenerHandler;
import com.android.mcafee.util.OnDataChangeListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The app's state of this run only: the Wi-Fi and VPN state and the dashboard cards the rules
 * added or removed. Listeners hear of added ("addLocalCard") and removed ("removeLocalCard") cards.
 */
public class AppLocalStateManager implements DataChangeListenerHandler {
    /** Wi-Fi states: safe, unsafe (a network attack), risky (open or WEP). */
    public static final int SSID_WIFI_SAFE = 1;
    public static final int SSID_WIFI_UNSAFE = 2;
    public static final int SSID_WIFI_RISKY = 3;
    /** No network known yet (as when the network is lost): the Safe Wi-Fi screens start monitoring on it. */
    private volatile int mWifiState = 4;
    private volatile boolean mVPNConnected;
    private final List<String> mLocalCards = new CopyOnWriteArrayList<>();
    private final Set<String> mRemoveCards = new CopyOnWriteArraySet<>();
    private final List<OnDataChangeListener> mListeners = new CopyOnWriteArrayList<>();

    public int getWifiState() { return mWifiState; }

    public int getCurrentWifiState() { return mWifiState; }

    public void setCurrentWifiState(int state) { mWifiState = state; }

    public boolean isVPNConnected() { return mVPNConnected; }

    public void setVPNConnected(boolean connected) { mVPNConnected = connected; }

    public List<String> getLocalCards() { return new ArrayList<>(mLocalCards); }

    public Set<String> getRemoveCards() { return Collections.unmodifiableSet(mRemoveCards); }

    public void addCard(String cardId) {
        if (!mLocalCards.contains(cardId)) mLocalCards.add(cardId);
        notifyListeners(Collections.singletonMap("addLocalCard", cardId));
    }

    public void removeLocalCard(String cardId) {
        mLocalCards.remove(cardId);
        notifyListeners(Collections.singletonMap("removeLocalCard", cardId));
    }

    /** The card of an unlocked feature may be shown again. */
    public void addCardToShow(String featureName, String cardId) { mRemoveCards.remove(cardId); }

    /** The card of a locked feature is not shown. */
    public void removeCardShown(String featureName, String cardId) { mRemoveCards.add(cardId); }

    public boolean showCard(String cardId) { return !mRemoveCards.contains(cardId); }

    @Override
    public void register(OnDataChangeListener listener) {
        if (!mListeners.contains(listener)) mListeners.add(listener);
    }

    @Override
    public void unregister(OnDataChangeListener listener) { mListeners.remove(listener); }

    private void notifyListeners(Map<String, Object> data) {
        for (OnDataChangeListener l : mListeners) l.onDataChanged(data);
    }
}
