/*
 * Android-specific Platform for OkHttp. TLS extension setup and ALPN protocol lookup go to the
 * first socket adapter that matches the socket. Certificate chains are cleaned through
 * X509TrustManagerExtensions where the trust manager allows it. Cleartext decisions come from the
 * system network security policy.
 */
package platform

import tls.Api29SocketAdapter
import tls.ConscryptAdapters
import tls.ExtensionsListProcessor
import tls.JdkAdapters
import tls.ReflectionAdapters
import tls.ReflectionSocketAdapter
import android.annotation.SuppressLint
import android.net.http.X509TrustManagerExtensions
import android.os.Build
import android.security.NetworkSecurityPolicy
import app.processing.ListProcessor
import javax.net.ssl.SSLSocket
import javax.net.ssl.X509TrustManager
import okhttp3.Protocol

internal class AndroidPlatform : Platform() {

  companion object {
    /**
     * True only on Android at SDK 29 or newer, and it gates Api29SocketAdapter.
     */
    @JvmField
    val isSupportedSdk = Platform.isAndroid() && Build.VERSION.SDK_INT >= 29
  }

  /**
   * List order sets priority, with the Api29 adapter first when present. listOfNotNull drops the
   * null on older SDKs, and filter drops unsupported adapters.
   */
  val socketAdapters = listOfNotNull(
      if (isSupportedSdk) Api29SocketAdapter() else null,
          ReflectionSocketAdapter(ReflectionAdapters.factory),
          ReflectionSocketAdapter(ConscryptAdapters.factory),
          ReflectionSocketAdapter(JdkAdapters.factory)
  ).filter { factory -> factory.isSupported() }

  override fun buildCertificateChainCleaner(trustManager: X509TrustManager): ListProcessor {
    val trustManagerExtensions = try {
      X509TrustManagerExtensions(trustManager)
    } catch (iae: IllegalArgumentException) {
      null
    }

    return trustManagerExtensions?.let { ExtensionsListProcessor(trustManager, it) }
        ?: super.buildCertificateChainCleaner(trustManager)
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<Protocol>
  ) {
    // When no adapter matches the socket, no extensions are configured.
    socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
        ?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // Returns null when no adapter matches the socket.
    return socketAdapters.firstOrNull { it.matchesSocket(sslSocket) }
        ?.getSelectedProtocol(sslSocket)
  }

  @SuppressLint("NewApi")
  override fun isCleartextTrafficPermitted(hostname: String): Boolean {
    // Asks the app's network security policy whether this host may use cleartext.
    return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname)
  }
}
