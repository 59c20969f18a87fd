package app.location

/**
 * The bundled country borders as a GeoJSON FeatureCollection: each feature has an ADMIN name
 * property and a Polygon or MultiPolygon geometry. No border data ships in the tree, so the
 * collection is empty and a lookup finds no country ("Error").
 */
object CountryBorders {
    const val geoJson: String = """{"type":"FeatureCollection","features":[]}"""
}
