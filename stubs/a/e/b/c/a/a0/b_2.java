// Stand-in for the Google Mobile Ads SDK's initialization status (obfuscated name),
// written for this project: it carries nothing.
package a.e.b.c.a.a0;

public class b_2 {
}
