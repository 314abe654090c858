/*
 * Turns a certificate array into a list callers cannot change; cloning first keeps later writes to
 * the array out of that list.
 */
package unnamed;

import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CertificateUtil {
    /** An unmodifiable copy of the certificates. */
    public static List<Certificate> toList(Certificate[] certificates) {
        return Collections.unmodifiableList(Arrays.asList(certificates.clone()));
    }
}
