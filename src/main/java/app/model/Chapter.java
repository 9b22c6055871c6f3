/*
 * Holds a chapter's title, subtitle and its lessons as TextTriple entries.
 */
package app.model;

import java.util.ArrayList;

public class Chapter    {
    public String subtitle;
    public ArrayList<TextTriple> lessons;
    public String title;
}
