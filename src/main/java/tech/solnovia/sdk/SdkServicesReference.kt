/*
 * Property reference for the given owner, with name and signature from StringDecryptor, whose get
 * reads SdkSettings.services on each call.
 */
package tech.solnovia.sdk

import kotlin.jvm.internal.MutablePropertyReference0Impl
import kotlin.reflect.KDeclarationContainer
import strings.StringDecryptor

internal class SdkServicesReference(owner: KDeclarationContainer) :
    MutablePropertyReference0Impl(
        owner,
        StringDecryptor.decrypt(6159232849826823062L),
        StringDecryptor.decrypt(6159232755337542550L)
    ) {
    override fun get(): Any? = SdkSettings.services
}
