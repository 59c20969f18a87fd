/*
 * Parses feature-toggle JSON into a generic Content tree, then collects the NativeAppFeature value
 * of each NativeAppFeatureToggle child into a FeaturesEnabledFeed.
 */
package app.content

import com.calbeza.orchestrator.feeds.FeaturesEnabledFeed
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

internal class FeaturesDeserializer: JsonDeserializer<FeaturesEnabledFeed> {

	override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): FeaturesEnabledFeed {
		val mainContent = context.deserialize<Content>(json, Content::class.java)
		return mapFeaturesEnabled(mainContent)
	}

	private fun mapFeaturesEnabled(content: Content) : FeaturesEnabledFeed {

		val featureEnabledFeed = FeaturesEnabledFeed()
		// Features is never null: a missing toggle list gives an empty list, and a toggle without
		// a NativeAppFeature value adds "".
		featureEnabledFeed.features = content.findChildren("NativeAppFeatureToggle")?.map { it.get("NativeAppFeature") ?: "" } ?: emptyList()

		return featureEnabledFeed
	}
}
