package a.d;

/** Progress of a download: bytes written so far and the total, or -1 when the server gives none. */
public final class h_2 {
    public final long a_6;
    public final long b;

    public h_2(long readBytes, long totalBytes) {
        this.a_6 = readBytes;
        this.b = totalBytes;
    }
}
