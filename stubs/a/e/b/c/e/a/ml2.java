// Stand-in for the Google Mobile Ads SDK's ad loader factory (obfuscated name), written for this project.
package a.e.b.c.e.a;

public class ml2 {
}
