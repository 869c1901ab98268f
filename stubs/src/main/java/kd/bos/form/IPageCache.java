/*
 * Stand-in for the platform: the cache of a page, text values by key.
 */
package kd.bos.form;

public interface IPageCache {

    void put(String key, String value);

    String get(String key);

    void remove(String key);
}
