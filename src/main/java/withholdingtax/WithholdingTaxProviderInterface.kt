package withholdingtax

import com.calbeza.component.components.members_menu.MembersMenuProvider
import com.calbeza.component.interfaces.LifecycleManager

/**
 * Asked before a logout whether withholding tax applies to the user; the callback says whether
 * the logout may go on. A module of AppDep, so it has the module lifecycle.
 */
interface WithholdingTaxProviderInterface : LifecycleManager {
    fun checkForWithholdingTax(allowLogout: MembersMenuProvider.LogoutCallback)
}
