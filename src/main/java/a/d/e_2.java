package a.d;

/** Listener of a download's progress; the engine calls it on the main thread. */
public interface e_2 {
    void a(h_2 progress);
}
