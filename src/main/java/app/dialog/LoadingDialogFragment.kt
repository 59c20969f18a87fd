/*
 * Shows a loading dialog whose text is the dialog model's message, or the shared loading string
 * when there is none.
 */
package app.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.LoadingDialogBinding
import com.calbeza.component.StringResourceIds
import com.calbeza.component.fragments.BaseDialogFragment2

/**
 * A dialog fragment to display a loading dialog.
 */
class LoadingDialogFragment :
    BaseDialogFragment2<LoadingDialogBinding>() {

    /**
     * Returns empty extras, so ViewModels made by the default factory receive none of the
     * fragment's arguments.
     */
    override val defaultViewModelCreationExtras: androidx.lifecycle.viewmodel.CreationExtras
        get() = androidx.lifecycle.viewmodel.CreationExtras.Empty

    override fun injectLayout(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): LoadingDialogBinding =
        LoadingDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        with(binding.txtViewMsg) {
            // A null message falls back to the loading string, and so does a null dialogModel.
            this.text = if (dialogModel?.message == null) {
                getString(StringResourceIds.loading)
            } else {
                dialogModel?.message
            }
        }
    }

    companion object {

        /**
         * Resolves to app.dialog.LoadingDialogFragment.
         */
        val TAG: String = LoadingDialogFragment::class.java.canonicalName
    }
}
