// Stand-in for the Google Mobile Ads SDK's mediation adapter creator (obfuscated name),
// written for this project.
package a.e.b.c.e.a;

public class nb {
}
