package netlib

import android.app.Application
import com.calbeza.orchestrator.logging.Logger
import httpclient.HttpClientHolder

/** What the networking library (com.calbeza.net) needs from the app. */
interface NetLibraryDependencies {
    val logger: Logger
}

/**
 * Entry point of the networking library: hands it the application, from which the shared
 * OkHttp client's cookie jar is built, and the app's logger.
 */
class NetLibrary {
    lateinit var dependencies: NetLibraryDependencies
        private set

    /** The class LibraryVersions reads the library's version from. */
    val buildConfig: String?
        get() = NetLibrary::class.java.canonicalName

    fun init(application: Application, dependencies: NetLibraryDependencies) {
        this.dependencies = dependencies
        HttpClientHolder.context = application
    }
}
