package a.d;

/** Result of a download, on the main thread: a() when the file is complete, b(error) when it failed. */
public interface c_2 {
    void a();

    void b(a_2 error);
}
