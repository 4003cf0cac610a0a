package c.z.r.p.m;

/**
 * Marker interface with no members; b_2 is the implementation shown here.
 */
public interface a_2 {

}
