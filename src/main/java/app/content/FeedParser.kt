package app.content

import com.calbeza.component.feeds.LocalizedStringsDictionary
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

/**
 * Gson adapter for the LocalizedStrings content feed: each child of the content tree is a group
 * (its Name) whose Properties map the string keys to their texts.
 */
class FeedParser : JsonDeserializer<LocalizedStringsDictionary> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalizedStringsDictionary {
        val content = context.deserialize<Content>(json, Content::class.java)
        val groups = LinkedHashMap<String, Map<String, String>>()
        content.children?.forEach { group ->
            groups[group.name] = group.properties?.mapValues { it.value.toString() } ?: emptyMap()
        }
        return LocalizedStringsDictionary(groups)
    }
}
