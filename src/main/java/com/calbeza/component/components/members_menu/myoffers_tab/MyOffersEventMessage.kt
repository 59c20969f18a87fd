/*
 * Builds a UI event that carries only its type: the one public factory passes no data, and every
 * UiEvent call goes to a UIEventMessageImpl built from the type alone, which init hands the
 * finished message.
 */
package com.calbeza.component.components.members_menu.myoffers_tab

import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.RawValue

@Parcelize
class MyOffersEventMessage<T> private constructor(val messageType: UIEventMessageType, val data: @RawValue T? = null, private val delegate: UIEventMessageImpl<T> = UIEventMessageImpl(messageType)) : UiEvent by delegate,
    Parcelable {

    init {
        delegate.createMessage(this)
    }

    companion object {
        operator fun invoke(messageType: UIEventMessageType) = MyOffersEventMessage<Any>(
            messageType,
            null
        )
    }
}
