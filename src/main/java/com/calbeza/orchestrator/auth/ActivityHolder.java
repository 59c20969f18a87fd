package com.calbeza.orchestrator.auth;

import androidx.fragment.app.FragmentManager;

/**
 * Holds the current fragment manager and a resumed flag. There is no synchronisation, so it should
 * be used from one thread.
 */
public final class ActivityHolder {

    private FragmentManager fragmentManager;
    private boolean isResumed;

    /**
     * Adds fragment manager and updates the object
     *
     * @param manager fragment manager to update
     */
    public void addActivity(FragmentManager manager) {

        this.fragmentManager = manager;
    }

    /**
     * Removes fragment manager and updates the object
     */
    public void removeActivity() {

        setFragmentManager(null);
    }

    /**
     * Updates the activity object with new fragment manager and states
     *
     * @param isResumed represents the application foreground status - True if it's in foreground
     */
    public void updateActivity(boolean isResumed) {

        updateActivity(isResumed, null);
    }

    /**
     * Updates the activity object with new fragment manager and states
     *
     * @param isResumed represents the application foreground status - True if it's in foreground
     * @param manager   fragment manager to update
     */
    public void updateActivity(boolean isResumed, FragmentManager manager) {

        // A null manager keeps the previous one instead of clearing it; only removeActivity clears
        // it.
        if (manager != null) {
            setFragmentManager(manager);
        }

        // The resumed flag is always written, even when the manager is left unchanged.
        setResumed(isResumed);
    }

    public FragmentManager getFragmentManager() {
        return fragmentManager;
    }

    /**
     * This reflects only the resumed flag. It can be true while no fragment manager is held.
     */
    public boolean hasResumedActivity() {
        return isResumed();
    }

    public boolean isResumed() {
        return isResumed;
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public void setResumed(boolean resumed) {
        isResumed = resumed;
    }
}
