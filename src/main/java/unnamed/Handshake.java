/*
 * Captures the TLS protocol version, cipher suite and certificate chains negotiated on an
 * SSLSession as a value object. fromSession reads these from the session and fails with
 * IllegalStateException if the session reports no cipher suite or no protocol. It turns missing or
 * unverifiable certificates into empty lists rather than nulls. equals and hashCode use all four
 * fields, so two handshakes with the same parameters and certificates compare equal.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;

import okhttp3.CipherSuite;
import okhttp3.TlsVersion;

/**
 * Handshake 处理握手信息
 */
public final class Handshake {
  public final TlsVersion tlsVersion;
  public final CipherSuite cipherSuite;
  public final List<Certificate> peerCertificates;
  public final List<Certificate> localCertificates;

  /**
   * Stores the arguments as given, with no null checks; equals and hashCode dereference every
   * field, so callers must pass non-null values, as fromSession does.
   */
  public Handshake(TlsVersion tlsVersion, CipherSuite cipherSuite,
                    List<Certificate> peerCertificates, List<Certificate> localCertificates) {
    this.tlsVersion = tlsVersion;
    this.cipherSuite = cipherSuite;
    this.peerCertificates = peerCertificates;
    this.localCertificates = localCertificates;
  }
  
  /**
   * Returns the cipher suite used for the connection.
   */
  public CipherSuite getCipherSuite() {
    return cipherSuite;
  }

  /**
   * Returns a possibly-empty list of certificates that identify the remote
   * peer.
   */
  public List<Certificate> getPeerCertificates() {
    return peerCertificates;
  }

  /**
   * 解析sslSession
   */
  public static Handshake fromSession(SSLSession sslSession) {
    String cipherSuiteString = sslSession.getCipherSuite();
    // Checked before conversion so a session without a negotiated suite fails with a clear message
    // instead of inside CipherSuite.forJavaName.
    if (cipherSuiteString == null) {
      throw new IllegalStateException("cipherSuite == null");
    }
    CipherSuite cipherSuite = CipherSuite.forJavaName(cipherSuiteString);

    String tlsVersionString = sslSession.getProtocol();
    if (tlsVersionString == null) {
      throw new IllegalStateException("tlsVersion == null");
    }
    TlsVersion tlsVersion = TlsVersion.forJavaName(tlsVersionString);

    Certificate[] peerCertificates;
    // An unverified peer is recorded as having no certificates rather than aborting the handshake
    // capture.
    try {
      peerCertificates = sslSession.getPeerCertificates();
    } catch (SSLPeerUnverifiedException ignored) {
      peerCertificates = null;
    }
    List<Certificate> peerCertificatesList = peerCertificates != null
        ? CertificateUtil.toList(peerCertificates)
        : Collections.<Certificate>emptyList();

    // SSLSession returns null here when this side sent no certificates, so the null case maps to
    // an empty list.
    Certificate[] localCertificates = sslSession.getLocalCertificates();
    List<Certificate> localCertificatesList = localCertificates != null
        ? CertificateUtil.toList(localCertificates)
        : Collections.<Certificate>emptyList();

    return new Handshake(tlsVersion, cipherSuite, peerCertificatesList, localCertificatesList);
  }
  
  @Override public boolean equals(@Nullable Object o) {
    // instanceof also rejects null, so equals(null) returns false without a separate check.
    if (!(o instanceof Handshake)) return false;
    Handshake that = (Handshake) o;
    return tlsVersion.equals(that.tlsVersion)
        && cipherSuite.equals(that.cipherSuite)
        && peerCertificates.equals(that.peerCertificates)
        && localCertificates.equals(that.localCertificates);
  }

  @Override public int hashCode() {
    // Standard 31-multiplier combination: each field's hash shifts the earlier result, so swapping
    // field values changes the hash.
    int result = 17;
    result = 31 * result + tlsVersion.hashCode();
    result = 31 * result + cipherSuite.hashCode();
    result = 31 * result + peerCertificates.hashCode();
    result = 31 * result + localCertificates.hashCode();
    return result;
  }
}
