package app.processing

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

/**
 * A registry of trusted CA certificates, specifically indexed for fast lookup.
 */
class TrustedIssuerIndex(vararg caCerts: X509Certificate) : IssuerLookup {

    val issuersByPrincipal: MutableMap<X500Principal, MutableSet<X509Certificate>>

    init {
        issuersByPrincipal = mutableMapOf()
        for (certificate in caCerts) {
            // Use subject since that's what we'll be checking against the cert's issuer later.
            val subject = certificate.subjectX500Principal
            // Several CA certificates may share one subject, so each subject maps to a set.
            issuersByPrincipal.getOrPut(subject) { mutableSetOf() }.add(certificate)
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////////////

    override fun findIssuer(cert: X509Certificate): X509Certificate? {
        val caPrincipal = cert.issuerX500Principal
        // No CA with a matching subject returns null without checking any signature.
        val possibleIssuers = issuersByPrincipal[caPrincipal] ?: return null

        var issuer: X509Certificate? = null
        // A matching name alone is not enough: the first candidate whose key verifies the
        // signature wins, and any exception rejects that candidate.
        for (possibleIssuer in possibleIssuers) {
            var verified = true
            try {
                cert.verify(possibleIssuer.publicKey); // will throw if signature invalid
            } catch (error: Exception) {
                verified = false; // signature was invalid
            }
            if (verified) {
                issuer = possibleIssuer
                break
            }
        }

        return issuer
    }

    /**
     * Two indexes are equal when they hold the same certificates under the same subjects.
     */
    override fun equals(other: Any?) = (other === this) || (other is TrustedIssuerIndex && other.issuersByPrincipal == issuersByPrincipal)

    override fun hashCode() = issuersByPrincipal.hashCode()
}
