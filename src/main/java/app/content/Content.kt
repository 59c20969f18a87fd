/*
 * Models one node of a Gson-deserialized content tree, with child nodes and a loose property map.
 * Each lookup searches only the direct children, by name or type name. The WithOrder variants
 * return (index, child) pairs, and `get` reads a property as a string.
 */
package app.content

import com.google.gson.annotations.SerializedName

data class Content(
    @SerializedName("Name") val name: String,
    @SerializedName("TypeName") val typeName: String,
    @SerializedName("Children") val children: List<Content>?,
    @SerializedName("Properties") val properties: Map<String, Any>?
) {
    fun findByName(name: String) = children?.find { it.name == name }

    // Pairs keep each child's index in the full children list
    fun findByNameWithOrder(typeNames: Array<String>, name: String) =
        children?.mapIndexedNotNull { index, content ->
            if (typeNames.contains(content.typeName)) Pair(index, content) else null
        }?.find { (_, value) -> value == findByName(name) }

    fun findByType(type: String) = children?.find { it.typeName == type }
    /**
     * An empty filter result becomes null, so callers get either null or a non-empty list.
     */
    fun findChildren(vararg typeNames: String) =
        children?.filter { typeNames.contains(it.typeName) }
            ?.takeIf { it.isNotEmpty() }

    // Pairs keep each child's index in the full children list
    fun findChildrenWithOrder(vararg typeNames: String) =
        children?.mapIndexedNotNull { index, content ->
            if (typeNames.contains(content.typeName)) Pair(index, content) else null
        }

    /**
     * A property that exists but is not a String makes this cast throw ClassCastException, while a
     * missing key or property map yields null.
     */
    operator fun get(key: String) = properties?.get(key) as String?
}
