package tech.solnovia.sdk.startup

import android.content.Context
import androidx.startup.Initializer as ComponentInitializer
import logging.SdkCompanionBase
import strings.StringDecryptor
import tech.solnovia.sdk.SdkSettings

internal class XpointSdkInternalInitializer : ComponentInitializer<Unit> {

    override fun create(context: Context) {
        // The application context is stored so this static setting never holds on to an Activity.
        SdkSettings.appContext = context.applicationContext
        logger.d { StringDecryptor.decrypt(6159234825511779222L) }
    }

    override fun dependencies(): List<Class<out ComponentInitializer<*>>> {
        // No other initializer has to run before this one.
        return emptyList()
    }

    companion object : SdkCompanionBase() {
        init {
            StringDecryptor.decrypt(6159234580698643350L)
        }
    }
}
