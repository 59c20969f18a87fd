/*
 * Wraps a message type and an optional payload as a UiEvent whose behaviour is delegated to a
 * UIEventMessageImpl built from the same two values, and makes the whole event Parcelable. Callers
 * build events through the companion invoke, which creates a fresh delegate. Unparcelling uses the
 * private constructor with the restored delegate instead. Each construction hands the new event to
 * delegate.createMessage, and a payload that is a DownloadData is exposed through downloadData.
 */
package com.calbeza.component.components.download_provider

import android.os.Parcel
import android.os.Parcelable
import com.calbeza.component.interfaces.UiEvent
import com.calbeza.component.uiEvents.UIEventMessageImpl
import com.calbeza.component.uiEvents.UIEventMessageType
import java.util.concurrent.atomic.AtomicLong

class DownloadEvent<T> private constructor(val messageType: UIEventMessageType,
                                           val data: T? = null,
                                           private val delegate: UIEventMessageImpl<T?> = UIEventMessageImpl(messageType, data) )

    : UiEvent by( delegate ), Parcelable {

        /**
         * Runs after the delegate property is set, so createMessage receives this fully
         * constructed event.
         */
        init {
            delegate.createMessage(this)
        }

        // Download data
        val downloadData: DownloadData? = this.dataObject as? DownloadData

        /**
         * Write order is type name, payload, delegate, and createFromParcel reads them back in the
         * same order. writeValue throws at runtime for a payload type Parcel cannot store.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString( messageType.name )
            dest.writeValue( data )
            dest.writeParcelable( delegate, flags )
        }

        override fun describeContents(): Int {
            return 0
        }

        class DownloadEventCreator : Parcelable.Creator<DownloadEvent<*>> {

            /**
             * valueOf throws if the stored name matches no current UIEventMessageType constant.
             * The init block calls createMessage again on the restored delegate.
             */
            override fun createFromParcel(parcel: Parcel): DownloadEvent<*> {
                return DownloadEvent(
                    UIEventMessageType.valueOf(parcel.readString()!!),
                    parcel.readValue(DownloadEvent::class.java.classLoader),
                    parcel.readParcelable(DownloadEvent::class.java.classLoader)!!
                )
            }

            override fun newArray(size: Int): Array<DownloadEvent<*>?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DownloadEvent<*>> = DownloadEventCreator()
            /**
             * Lets callers write DownloadEvent(type, data) even though the constructor is private.
             */
            operator fun <T> invoke(messageType: UIEventMessageType, data: T? = null ) =
                DownloadEvent(
                    messageType,
                    data
                )
        }


    }
