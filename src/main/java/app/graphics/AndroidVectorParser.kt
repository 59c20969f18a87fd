/*
 * Reads vector-drawable attributes from a TypedArray through TypedArrayUtils, using the held
 * XmlPullParser to resolve named attributes. Each call folds the array's changing configurations
 * into config. Callers get a TypedArray with obtainAttributes and then call the read methods, so
 * config ends up as the union of every configuration bit seen and only grows.
 */
package app.graphics

import androidx.core.content.res.ComplexColorCompat
import androidx.core.content.res.TypedArrayUtils
import android.content.res.Resources
import android.content.res.TypedArray
import android.util.AttributeSet
import org.xmlpull.v1.XmlPullParser

data class AndroidVectorParser(
    val xmlParser: XmlPullParser,
    var config: Int = 0
) {

    fun readBrush(
        typedArray: TypedArray,
        theme: Resources.Theme?,
        attrName: String,
        resId: Int
    ): ComplexColorCompat {
        // The final 0 is the default color used when the attribute is absent.
        val brush = TypedArrayUtils.getNamedComplexColor(typedArray, xmlParser, theme, attrName, resId, 0)
        addConfigChanges(typedArray.changingConfigurations)
        return brush
    }

    fun readFloat(typedArray: TypedArray, attrName: String, index: Int, defaultValue: Float): Float {
        val value = TypedArrayUtils.getNamedFloat(typedArray, xmlParser, attrName, index, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return value
    }

    fun readInt(typedArray: TypedArray, attrName: String, resId: Int, defaultValue: Int): Int {
        val value = TypedArrayUtils.getNamedInt(typedArray, xmlParser, attrName, resId, defaultValue)
        addConfigChanges(typedArray.changingConfigurations)
        return value
    }

    fun readString(typedArray: TypedArray, index: Int): String? {
        val string = typedArray.getString(index)
        addConfigChanges(typedArray.changingConfigurations)
        return string
    }

    fun obtainAttributes(
        res: Resources,
        theme: Resources.Theme?,
        set: AttributeSet,
        attrs: IntArray
    ): TypedArray {
        val obtainedAtts = TypedArrayUtils.obtainAttributes(res, theme, set, attrs)
        addConfigChanges(obtainedAtts.changingConfigurations)
        return obtainedAtts
    }

    /**
     * Bitwise OR keeps earlier flags, so config 0x1 merged with 0x4 becomes 0x5, and repeating a
     * bit changes nothing.
     */
    fun addConfigChanges(configs: Int) {
        config = config or configs
    }
}
