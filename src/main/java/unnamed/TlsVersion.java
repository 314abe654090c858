package unnamed;

/**
 * A TLS protocol version by its Java name (e.g. "TLSv1.2").
 */
public final class TlsVersion {
    public final String javaName;

    private TlsVersion(String javaName) {
        this.javaName = javaName;
    }

    public static TlsVersion forJavaName(String javaName) {
        return new TlsVersion(javaName);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof TlsVersion && ((TlsVersion) o).javaName.equals(javaName);
    }

    @Override
    public int hashCode() {
        return javaName.hashCode();
    }
}
