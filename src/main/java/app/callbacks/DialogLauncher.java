/*
 * Shows a dialog through a fragment manager under a tag and accepts a bundle of arguments.
 */
package app.callbacks;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

public interface DialogLauncher {
	void show(FragmentManager fragmentManager, String tag);

	void setArguments(Bundle arguments);
}
