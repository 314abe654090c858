package unnamed;

/**
 * A cipher suite by its Java name (e.g. "TLS_AES_128_GCM_SHA256").
 */
public final class CipherSuite {
    public final String javaName;

    private CipherSuite(String javaName) {
        this.javaName = javaName;
    }

    public static CipherSuite forJavaName(String javaName) {
        return new CipherSuite(javaName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CipherSuite && ((CipherSuite) o).javaName.equals(javaName);
    }

    @Override
    public int hashCode() {
        return javaName.hashCode();
    }
}
