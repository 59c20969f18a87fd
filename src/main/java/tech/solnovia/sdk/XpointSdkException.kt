/*
 * Open unchecked exception that always carries the fixed untrusted-certificate message.
 */
package tech.solnovia.sdk

public open class XpointSdkException : RuntimeException("Server provided non-trustful certificate")
