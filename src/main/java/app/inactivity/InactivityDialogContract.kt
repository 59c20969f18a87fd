package app.inactivity

import com.calbeza.component.components.inactivity_dialog.InactivityTimer

/**
 * What the inactivity dialog asks of the inactivity manager (InactivityDialogProvider): the
 * user's choices on the dialog, and the timer behind it.
 */
interface InactivityDialogContract {
    fun getInactivityDetailsHandler(): InactivityTimer

    fun getExpiryTime(): String

    fun onInactivityDialogCreated()

    fun onTapLogout()

    fun onTapChangeInactivityTime()

    fun onTapStayLoggedIn()
}
