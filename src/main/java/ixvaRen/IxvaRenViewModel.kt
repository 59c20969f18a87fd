/*
 * Exposes the current IxvaRenDisplayableItem to observers as a read-only StateFlow, starting from
 * a default-built item.
 */
package ixvaRen

import androidx.lifecycle.ViewModel
import com.calbeza.component.components.live_game_banner.views.IxvaRenDisplayableItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

class IxvaRenViewModel : ViewModel() {

    private val _displayableItem: MutableStateFlow<IxvaRenDisplayableItem> =
        MutableStateFlow(IxvaRenDisplayableItem())
    val displayableItem: StateFlow<IxvaRenDisplayableItem> = _displayableItem

    /**
     * The previous value is ignored, so this is a plain replacement, and StateFlow emits nothing
     * when the new item equals the current one.
     */
    fun updateDisplayableItem(item: IxvaRenDisplayableItem) {
        _displayableItem.update {
            item
        }
    }
}
