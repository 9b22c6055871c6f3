/*
 * Defines a context answering key presence, string values, a name and path lookups.
 */
package app.rule;

public interface Context2 {
    public boolean hasKey(String key);
    public String getValue(String key);
    public String getName();
    public Value lookup(String path);
}
