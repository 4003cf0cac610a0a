package a.d;

/** Why a download failed. */
public final class a_2 {
    public final Exception cause;

    public a_2(Exception cause) {
        this.cause = cause;
    }
}
