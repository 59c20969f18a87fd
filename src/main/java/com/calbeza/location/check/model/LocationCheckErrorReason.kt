/*
 * Maps raw error strings to reasons, each tied to title and message string resources. The
 * resources are resolved through the app context in LocationServiceImpl's config.
 * UNCONFIRM_BOUNDARY and OUT_OF_BOUNDARY share the same title and message resources.
 */
package com.calbeza.location.check.model

import com.calbeza.location.LocationServiceImpl
import com.calbeza.location.ResourceIds
import java.util.HashSet

enum class LocationCheckErrorReason(
  var value: String,
  var idTitle: Int,
  var idMsg: Int,
) {
  UNCONFIRM_BOUNDARY(
    value = "unconfirm_boundary",
    idTitle = ResourceIds.geoservices_out_of_boundary_title,
    idMsg = ResourceIds.geoservices_out_of_boundary_message,
  ),
  BLOCKED_SERVICE(
    value = "blocked_service",
    idTitle = ResourceIds.location_blocked_service_title,
    idMsg = ResourceIds.location_blocked_service_message,
  ),
  BLOCKED_SOFTWARE(
    value = "blocked_software",
    idTitle = ResourceIds.location_blocked_software_title,
    idMsg = ResourceIds.location_blocked_software_message,
  ),
  OUT_OF_BOUNDARY(
    value = "out_of_boundary",
    idTitle = ResourceIds.geoservices_out_of_boundary_title,
    idMsg = ResourceIds.geoservices_out_of_boundary_message,
  ),
  ;

  /**
   * Needs LocationServiceImpl.get() to return a config whose appContext is ready. The text comes
   * from the current locale's resources.
   */
  private fun getString(id: Int): String = LocationServiceImpl.get().config.appContext.getString(id)

  fun getMsg(): String = getString(idMsg)
  fun getTitle(): String = getString(idTitle)
  /**
   * Wraps this single reason in a mutable one-element set.
   */
  fun toSet(): Set<LocationCheckErrorReason> = HashSet<LocationCheckErrorReason>(1).also { it.add(this) }

  companion object {
    /**
     * This raw value is dropped before the lookup, rather than being treated as unknown.
     */
    private const val ERROR_REASON_DEFAULT = "0"

    @JvmStatic
    fun parse(rawValues: Array<String>?): Set<LocationCheckErrorReason> {
      val parsedValues = HashSet<LocationCheckErrorReason>()
      if (rawValues != null) {
        for (rawValue in rawValues) {
          if (rawValue == ERROR_REASON_DEFAULT) {
            continue
          }
          // An unknown value is skipped.
          values().firstOrNull { it.value == rawValue }?.let { parsedValues.add(it) }
        }
      }
      return parsedValues
    }
  }
}
