/*
 * Keeps only the label and discards the four float coordinates passed in.
 */
package app.model;

public class TextBlock {

    public String label = null;

    public TextBlock(float leftVal,float topVal,float rightVal,float bottomVal,String labelVal)  {
        this.label = labelVal;
    }
}
