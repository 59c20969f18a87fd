/*
 * Shows the version-update screen: a description of the new version and an update button whose
 * state follows the download status from versionUpdateProvider. UiEventMessage events arrive
 * through the EventBus subscriber and are queued by the base fragment. They are later drained in
 * uiReadyToBeUpdated, where VERSION_UPDATE_PROVIDER_UPDATED refreshes the button. The button is
 * also refreshed on every onResume, and tapping it hands off to processVersionUpdate.
 */
package app.update

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.viewmodel.CreationExtras
import app.styling.CasinoBackgroundStyler
import app.ui.binding.VersionUpdateBinding
import com.calbeza.component.AppDepComponent
import com.calbeza.component.StringResourceIds
import com.calbeza.component.ViewIds
import com.calbeza.component.components.download_provider.DownloadStatus
import com.calbeza.component.fragments.AccessibilityFragment
import com.calbeza.component.interfaces.FragmentTransitionHandler
import com.calbeza.component.uiEvents.UIEventMessageType
import org.greenrobot.eventbus.Subscribe

class VersionUpdateFragment : AccessibilityFragment<VersionUpdateBinding>(), FragmentTransitionHandler {

    companion object {
        val TAG: String = VersionUpdateFragment::class.java.canonicalName
    }

    /**
     * Falls back to the update_to_the_latest_vers string when the provider is absent or its
     * description is null or empty.
     */
    private fun getDescription(): String? {
        val description = AppDepComponent.componentDep.versionUpdateProvider?.description
        return if (description.isNullOrEmpty()) getString(StringResourceIds.update_to_the_latest_vers) else description
    }

    private fun setButtonUpdateNowEnabled() {
        val downloadStatus = AppDepComponent.componentDep.versionUpdateProvider?.versionUpdateStatus
        // The button is enabled and the progress bar hidden only for DownloadRequired or
        // DownloadCompleted. Any other status, or null when there is no provider, shows progress
        // and disables the button.
        val visible = (downloadStatus == DownloadStatus.DownloadRequired) || (downloadStatus == DownloadStatus.DownloadCompleted)
        binding.progressBar.visibility = if (visible) View.GONE else View.VISIBLE
        binding.buttonUpdateNow.isEnabled = visible
    }

    override val defaultViewModelCreationExtras: CreationExtras
        get() = CreationExtras.Empty

    override fun getShowFragmentTransaction(ft: FragmentTransaction): FragmentTransaction {
        // The zero pop animations mean a back-stack reversal runs unanimated. replace removes
        // whatever fragment occupies mainContainer and registers this one under TAG.
        ft.setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, 0, 0)
        ft.replace(ViewIds.mainContainer, this, TAG)
        return ft
    }

    override fun injectLayout(inflater: LayoutInflater, container: ViewGroup?): VersionUpdateBinding {
        return VersionUpdateBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These flags are assigned before super.onCreate, so they are already set when the base
        // onCreate runs.
        autoLogout = true
        receiveEventsInBackground = true

        super.onCreate(savedInstanceState)

        // Only phones are locked to portrait; other devices keep their current orientation
        // handling.
        if (AppDepComponent.componentDep.utilityInterface.isPhoneDevice) {
            setSystemOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        }
    }

    @Subscribe
    fun onEventMessage(event: UiEventMessage<*>) {
        // The event is only queued here; uiReadyToBeUpdated drains that queue.
        super.addToUIEventQueue(event)
    }

    override fun onResume() {
        super.onResume()

        // Re-reading the status on each resume keeps the button in step with the provider even
        // when no update event arrived.
        setButtonUpdateNowEnabled()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            CasinoBackgroundStyler.setCasinoBackgroundColor(view.context, scrollView)

            textViewNewVersion.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            textViewNewVersion.text = getDescription()
            buttonUpdateNow.setOnClickListener {
                AppDepComponent.componentDep.versionUpdateProvider?.processVersionUpdate()
            }
        }
    }

    override fun uiReadyToBeUpdated() {
        // Events are handled one at a time until the queue is empty. Each event, matched or not,
        // is then passed on to the base uiReadyToBeUpdated. The cast throws if an event's type is
        // not a UIEventMessageType.
        while (hasUIEvents()) {
            val uiEventMessage = uiEvent

            when (uiEventMessage.uiEventType as UIEventMessageType) {
                UIEventMessageType.VERSION_UPDATE_PROVIDER_UPDATED -> setButtonUpdateNowEnabled()
                else -> {}
            }

            super.uiReadyToBeUpdated(uiEventMessage)
        }
    }
}
