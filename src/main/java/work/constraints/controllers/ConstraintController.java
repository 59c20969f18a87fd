/*
 * Base for controllers that watch one kind of device state through a ConstraintTracker and report
 * which work specs that state blocks or allows. updateWorkSpecs picks the specs a subclass matches
 * and registers or unregisters this controller with the tracker. dispatchState then informs the
 * WorkConstraintsTracker callback about those specs. The tracker calls back into
 * onConstraintChanged, which caches the value and dispatches again. Subclasses define
 * matchesConstraints and isConstraintSatisfied; a true result from isConstraintSatisfied is
 * handled as the constraint being unmet.
 */
package work.constraints.controllers;

import androidx.annotation.NonNull;
import androidx.work.l_2;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import constraints.ConstraintListener;
import constraints.WorkConstraintsListener;
import constraints.WorkConstraintsTracker;
import trackers.ConstraintTracker;
import model.WorkSpec;

public abstract class ConstraintController<T> implements ConstraintListener<T> {

    public interface ConstraintsCallback {}

    /**
     * Holds the IDs of the specs that matched at the last updateWorkSpecs; it is rebuilt from
     * scratch on each call.
     */
    public final ArrayList matchingWorkSpecIds = new ArrayList();
    /**
     * This is null until the tracker first reports, and dispatchState treats null as unmet.
     */
    public T currentValue;
    /**
     * When set, this must be a WorkConstraintsTracker, because dispatchState casts it; while it is
     * null, nothing is dispatched.
     */
    public ConstraintsCallback constraintsCallback;

    public final ConstraintTracker<T> tracker;

    public ConstraintController(ConstraintTracker<T> constraintTracker) {
        this.tracker = constraintTracker;
    }

    @Override
    public final void onConstraintChanged(T t) {
        this.currentValue = t;
        dispatchState(constraintsCallback, t);
    }

    public abstract boolean matchesConstraints(@NonNull WorkSpec workSpec);

    /**
     * Returning true makes dispatchState report every matching spec as not met. Returning false
     * lets each spec be checked individually for being met.
     */
    public abstract boolean isConstraintSatisfied(@NonNull T t);

    public final void updateWorkSpecs(@NonNull Collection workSpecs) {
        matchingWorkSpecIds.clear();
        for (Object obj : workSpecs) {
            if (matchesConstraints((WorkSpec) obj)) {
                matchingWorkSpecIds.add(((WorkSpec) obj).id);
            }
        }
        // With no matching specs, the controller leaves the tracker, and tracking stops only when
        // it was the last listener.
        if (matchingWorkSpecIds.isEmpty()) {
            ConstraintTracker<T> constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // Stop tracking once the last listener is gone
                if (constraintTracker.listeners.remove(this) && constraintTracker.listeners.isEmpty()) {
                    constraintTracker.stopTracking();
                }
            }
        } else {
            ConstraintTracker<T> constraintTracker = this.tracker;
            synchronized (constraintTracker.lock) {
                // This runs only when add reports the controller as newly added, so repeat calls
                // neither reread the initial state nor push it again.
                if (constraintTracker.listeners.add(this)) {
                    // The first listener reads the initial state and starts tracking
                    if (constraintTracker.listeners.size() == 1) {
                        constraintTracker.currentState = constraintTracker.getInitialState();
                        l_2 logger = l_2.c();
                        int tag = ConstraintTracker.TAG;
                        String.format("%s: initial state = %s", constraintTracker.getClass().getSimpleName(), constraintTracker.currentState);
                        logger.a();
                        constraintTracker.startTracking();
                    }
                    // Delivers the tracker's current state to this controller immediately. The
                    // tracker lock is still held here, so dispatchState takes the
                    // WorkConstraintsTracker lock inside it.
                    onConstraintChanged(constraintTracker.currentState);
                }
            }
        }
        // Dispatches again with the cached value, so a changed spec list is reported even when the
        // controller was already registered. With an empty list this call does nothing.
        dispatchState(constraintsCallback, currentValue);
    }

    public final void dispatchState(ConstraintsCallback constraintsCallback, T t) {
        if (!matchingWorkSpecIds.isEmpty() && constraintsCallback != null) {
            // Example: with matching IDs [a, b], a non-null value for which isConstraintSatisfied
            // is false, and only a passing isConstraintMet, the result is
            // onAllConstraintsMet([a]).
            if (t != null && !isConstraintSatisfied(t)) {
                ArrayList arrayList = matchingWorkSpecIds;
                WorkConstraintsTracker workConstraintsTracker = (WorkConstraintsTracker) constraintsCallback;
                synchronized (workConstraintsTracker.lock) {
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        String workSpecId = (String) it.next();
                        if (workConstraintsTracker.isConstraintMet(workSpecId)) {
                            l_2 logger = l_2.c();
                            int i = WorkConstraintsTracker.TAG;
                            String.format("Constraints met for %s", new Object[]{workSpecId});
                            logger.a();
                            arrayList2.add(workSpecId);
                        }
                    }
                    WorkConstraintsListener workConstraintsListener = workConstraintsTracker.listener;
                    if (workConstraintsListener != null) {
                        workConstraintsListener.onAllConstraintsMet(arrayList2);
                    }
                }
            } else {
                // Reached for a null value or a true isConstraintSatisfied result. Every matching
                // ID is passed to onAllConstraintsNotMet as the field's own list, not a copy.
                ArrayList arrayList3 = matchingWorkSpecIds;
                WorkConstraintsTracker workConstraintsTracker2 = (WorkConstraintsTracker) constraintsCallback;
                synchronized (workConstraintsTracker2.lock) {
                    WorkConstraintsListener workConstraintsListener2 = workConstraintsTracker2.listener;
                    if (workConstraintsListener2 != null) {
                        workConstraintsListener2.onAllConstraintsNotMet(arrayList3);
                    }
                }
            }
        }
    }

}
