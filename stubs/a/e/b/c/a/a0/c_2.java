// Stand-in for the Google Mobile Ads SDK's initialization-complete listener (obfuscated name),
// written for this project.
package a.e.b.c.a.a0;

public interface c_2 {
    void a(b_2 initializationStatus);
}
