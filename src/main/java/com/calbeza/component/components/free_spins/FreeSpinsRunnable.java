/*
 * Defers a call that carries a boolean flag. The view holder constructor sets id 0, and run then
 * calls FreeSpinsViewHolder.onClaimResultAction. The FirebaseInstallations constructor sets id 1,
 * and run passes that same flag to FirebaseInstallations.a.
 */
package com.calbeza.component.components.free_spins;

import com.google.firebase.installations.FirebaseInstallations;

public final class FreeSpinsRunnable implements Runnable {
    public final int classId;
    public final boolean flag;
    public final Object target;

    public FreeSpinsRunnable(boolean flag, FreeSpinsViewHolder freeSpinsViewHolder) {
        this.classId = 0;
        this.flag = flag;
        this.target = freeSpinsViewHolder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int classId = this.classId;
        boolean flag = this.flag;
        Object target = this.target;
        switch (classId) {
            case 0:
                FreeSpinsViewHolder.onClaimResultAction(flag, (FreeSpinsViewHolder) target);
                return;
            // Only id 1 reaches this branch, since neither constructor sets any other id.
            default:
                FirebaseInstallations.a((FirebaseInstallations) target, flag);
                return;
        }
    }

    public FreeSpinsRunnable(FirebaseInstallations firebaseInstallations, boolean flag) {
        this.classId = 1;
        this.target = firebaseInstallations;
        this.flag = flag;
    }
}
