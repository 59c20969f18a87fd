package app.dialogs

import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.Subscribe as EventSubscriber
import androidx.lifecycle.viewmodel.CreationExtras
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.DialogUIEventMessage
import com.calbeza.component.uiEvents.UIEventMessageType

/**
 * enables the following functionality for dialog fragments...
 * <List>
 * <item>extends the component library's base dialog fragment</item>
 * <item>automatically closes dialog on auth-expiry or logout</item>
 * <item>does not provide a default ViewModel creation extras (override where needed)</item>
 */
abstract class BaseDialogFragment<V : ViewBinding> : com.calbeza.component.fragments.BaseDialogFragment<V>() {

    /**
     * Set in init so every subclass starts with this on; a subclass init runs afterwards and can
     * still turn it off.
     */
    init {
        //auto dismiss on auth-expiry or logout
        isDismissOnAuthExpiryOrLogout = true
    }

    override val defaultViewModelCreationExtras: CreationExtras get() = CreationExtras.Empty
    
    @EventSubscriber
    fun onEventMessage(event: DialogUIEventMessage<*>) {
        addToUIEventQueue(event)
    }

    override fun uiReadyToBeUpdated(uiEventMessage: UiEvent) {
        when (uiEventMessage.uiEventType) {
            // A priority change closes this dialog; every other event type keeps the base
            // handling.
            UIEventMessageType.DIALOG_PRIORITY_CHANGED -> dismiss()
            else -> super.uiReadyToBeUpdated(uiEventMessage)
        }
    }
}
