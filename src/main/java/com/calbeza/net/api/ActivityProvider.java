/*
 * Supplies the activity a command uses to show its retry dialog.
 */
package com.calbeza.net.api;

import android.app.Activity;

public interface ActivityProvider {
	public Activity getActivity();
}
