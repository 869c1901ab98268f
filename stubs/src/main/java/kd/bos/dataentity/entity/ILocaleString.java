/*
 * Stand-in for the platform: a text with one value per language.
 */
package kd.bos.dataentity.entity;

public interface ILocaleString {

    String getLocaleValue();

    void setLocaleValue(String value);
}
