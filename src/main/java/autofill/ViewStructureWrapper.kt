/*
 * Stateless pass-throughs that hand child creation, dimensions and resource ids to a ViewStructure
 * unchanged and return whatever the structure returns.
 */
package autofill

import android.view.ViewStructure

object ViewStructureWrapper {
    fun addChildCount(
        structure: ViewStructure,
        count: Int,
    ): Int {
        // The result is the index of the first added child, which callers then pass to newChild
        // for each of the count new slots.
        return structure.addChildCount(count)
    }

    fun newChild(
        structure: ViewStructure,
        index: Int,
    ): ViewStructure? {
        return structure.newChild(index)
    }

    fun setDimens(
        structure: ViewStructure,
        left: Int,
        top: Int,
        scrollX: Int,
        scrollY: Int,
        width: Int,
        height: Int,
    ) {
        structure.setDimens(left, top, scrollX, scrollY, width, height)
    }

    fun setId(
        structure: ViewStructure,
        id: Int,
        packageName: String?,
        typeName: String?,
        entryName: String?,
    ) {
        structure.setId(id, packageName, typeName, entryName)
    }
}
