/*
 * Holds state shared through the activity's ViewModelProvider. Plain fields keep the current
 * screen, the start-screen flag and pending data. The unlock state and the unlock request are
 * LiveData, so observers are told when they change. Each fragment shown here writes its class name
 * in onActivityCreated.
 */
package com.galredor.athan_adan_azan.ui.start;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * State that StartActivity shares with all of its fragments: the current screen, and the unlock
 * state that StartActivity sets from the location permission when a screen requests it.
 */
public class StartViewModel extends ViewModel {

    private String currentFragment;
    private boolean startScreen;
    private Object pendingData;
    /**
     * Has no initial value, so getValue returns null and observers receive nothing until
     * setUnlockState is first called.
     */
    private final MutableLiveData<Boolean> unlockState = new MutableLiveData<>();
    /**
     * Starts as false, so a new observer sees false at once rather than null.
     */
    private final MutableLiveData<Boolean> unlockRequested = new MutableLiveData<>(false);
    private final MutableLiveData<Boolean> preferencesChanged = new MutableLiveData<>();

    public void setCurrentFragment(String currentFragment) {
        this.currentFragment = currentFragment;
    }

    public void setStartScreen(boolean startScreen) {
        this.startScreen = startScreen;
    }

    public void setPendingData(Object pendingData) {
        this.pendingData = pendingData;
    }

    public LiveData<Boolean> getUnlockState() {
        return unlockState;
    }

    /**
     * setValue must run on the main thread; each call notifies observers, even when the value is
     * unchanged.
     */
    public void setUnlockState(boolean unlocked) {
        unlockState.setValue(unlocked);
    }

    public LiveData<Boolean> getUnlockRequested() {
        return unlockRequested;
    }

    public void setUnlockRequested(boolean requested) {
        unlockRequested.setValue(requested);
    }

    public LiveData<Boolean> getPreferencesChanged() {
        return preferencesChanged;
    }

    /**
     * Clears the per-screen state before another screen opens; the unlock state stays.
     */
    public void reset() {
        startScreen = false;
        pendingData = null;
        // Notifies observers of unlockRequested with false; currentFragment is left as it is.
        unlockRequested.setValue(false);
    }
}
