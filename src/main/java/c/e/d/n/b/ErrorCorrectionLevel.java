package c.e.d.n.b;

/**
 * Each level stores its two-bit code in bits, with values 0 to 3.
 */
public enum ErrorCorrectionLevel {

    L(0x01),
    M(0x00),
    Q(0x03),
    H(0x02);

    public final int bits;

    static {
        ErrorCorrectionLevel[] levelsByBits = {M, L, H, Q};
    }

    ErrorCorrectionLevel(int bits) {
        this.bits = bits;
    }
}
