package tech.solnovia.sdk

/**
 * A subtype of XpointSdkException with no members of its own, so callers can catch it separately.
 */
class ServerTrustException : XpointSdkException()
