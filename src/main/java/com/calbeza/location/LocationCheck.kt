/*
 * Extension functions on LocationServiceImpl run a location check through either the GeoServices
 * provider or the XPoint provider and pass one allowed flag to a ResultCallback2. Both entry
 * points first call setupGeoServicesProvider, which builds a URL from config.baseWebUrl and then
 * creates or updates the shared geoServicesProvider. A failed check result is reported as allowed
 * = false.
 */
package com.calbeza.location

import com.calbeza.location.check.model.CheckReason
import com.calbeza.location.geoServices.GeoServicesProvider
import com.calbeza.location.logger.Log
import com.calbeza.location.logger.Logger
import com.calbeza.location.xpoint.XPointProvider
import java.net.MalformedURLException
import java.net.URL
import location.check.ResultCallback2

/**
 * If setup leaves geoServicesProvider null, no check starts and completion is never called. This
 * happens after a malformed URL when no provider exists yet.
 */
internal fun LocationServiceImpl.geoServicesCheckLocation(completion: ResultCallback2?) {
  setupGeoServicesProvider()
  geoServicesProvider?.let {
    it.startCheckingLocation(object : GeoServicesProvider.Completion {
      override fun finish(result: Result<GeoServicesProvider.ResultData>) {
        val resultData: GeoServicesProvider.ResultData = result.getOrNull() ?: run {
          // Not allowed when the check failed
          GeoServicesProvider.ResultData(allowed = false)
        }
        completion?.onComplete(resultData.allowed)
      } }) }
}

internal fun LocationServiceImpl.setupGeoServicesProvider() {
  val baseWebUrl = config.baseWebUrl
  val resultWebUrl = baseWebUrl.replace("games", "www", false)
  val domainUrl = try { URL(resultWebUrl) } catch (e: MalformedURLException) {
    Log.log(Logger.LogLevel.ERROR, "Malformed URL, unable to create GeoServicesProvider", e)
    null
  }
  domainUrl?.let {
    // Reuses an existing provider by updating its domain, and only constructs one when none
    // exists. After a malformed URL, an existing provider keeps its old domain.
    geoServicesProvider?.run {
      this.domain = it
    } ?: run {
      geoServicesProvider = GeoServicesProvider(
        domain = it
      )
    }
  }
}

internal fun LocationServiceImpl.xPointCheckLocation(
  reason: CheckReason, completion: ResultCallback2?,
) {
  setupGeoServicesProvider()
  // This exhaustive when over CheckReason means a new reason forces a compile error here.
  // Background checks skip the loading dialog.
  val background = when (reason) {
    CheckReason.background -> true
    CheckReason.gameRoundStart -> false
  }
  xPointProvider.startCheckingLocation(
    skipLoadingDialog = background,
    completion = object : XPointProvider.Completion {
      override fun finish(result: Result<XPointProvider.ResultData>) {
        val resultData: XPointProvider.ResultData = result.getOrNull() ?: run {
          // Not allowed when the check failed
          XPointProvider.ResultData(allowed = false)
        }
        completion?.onComplete(resultData.allowed)
      } }) }
