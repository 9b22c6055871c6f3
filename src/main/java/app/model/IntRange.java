/*
 * Holds a start and an end integer as given, without checking their order.
 */
package app.model;

public class IntRange {
    public int start;
    public int end;

    public IntRange(int startD, int endD) {
        this.start = startD;
        this.end = endD;
    }
}
