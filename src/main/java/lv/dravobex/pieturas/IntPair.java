package lv.dravobex.pieturas;

/**
 * Mutable pair of boxed ints; either value may be null.
 */
public final class IntPair {
    public Integer first;
    public Integer second;
}
