// Stand-in for the Google Mobile Ads SDK's ad request data (obfuscated name), written for this project.
package a.e.b.c.e.a;

public class go2 {
}
