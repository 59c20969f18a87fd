package spacer

import com.calbeza.component.adapter_framework.AdapterItem

/**
 * A blank row of the given height in pixels; -1 keeps the height of the spacer layout.
 */
class SpacerDisplayableItem(var height: Int) : AdapterItem
