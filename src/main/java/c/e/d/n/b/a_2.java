package c.e.d.n.b;

/**
 * Each level stores its two-bit code in a, with values 0 to 3.
 */
public enum a_2 {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    public final int a;

    static {
        a_2[] levelsByBits = {M, L, H, Q};
    }

    a_2(int bits) {
        a = bits;
    }
}
