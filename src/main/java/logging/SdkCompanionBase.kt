package logging

/**
 * Companion base of the SDK's classes; it logs through [SdkLogger.logger].
 */
open class SdkCompanionBase : SdkLogger()
