/*
 * Parcelable event for the categories screen. It carries an optional payload whose meaning depends
 * on the event and is read back as either a name or a position.
 */
package com.calbeza.component.components.categories

import android.os.Parcel
import android.os.Parcelable

class CategoryUpdate<T>(var event: Event? = null, var data : T? = null) : Parcelable {

    enum class Event { CORE_CONTENT_UPDATED, CATEGORY_GAMES_UPDATED, CONNECTIVITY_FAIL_RETRY, CATEGORIES_ON_NAVBAR_SAME_BUTTON_CLICKED, CATEGORIES_ON_NAVBAR_BUTTON_CLICKED, DEEP_LINK_CLEAR }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CategoryUpdate<*>> = CategoryUpdateCreator()
    }

    /**
     * Unchecked views of data: reading the one that does not match the stored type throws
     * ClassCastException, and both are null when data is null.
     */
    val categoryName get() = data as String?

    val categoryPosition get() = data as Int?

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        event.let { event -> if(event == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeString(event.name) }
        }
        // writeValue only handles types Parcel knows, such as String and Int. The creator reads
        // the value back with this class's loader, so T is lost and the result is
        // CategoryUpdate<*>.
        out.writeValue(data)
    }

    class CategoryUpdateCreator : Parcelable.Creator<CategoryUpdate<*>> {
        override fun createFromParcel(parcel: Parcel): CategoryUpdate<*> {
            return CategoryUpdate(
                    parcel.readInt().let { temp -> if(temp == 0) null else Event.valueOf(parcel.readString()!!) },
                    parcel.readValue(CategoryUpdate::class.java.classLoader)
            )
        }

        override fun newArray(size: Int): Array<CategoryUpdate<*>?> {
            return arrayOfNulls(size)
        }
    }
}
