/*
 * Declares getter and setter pairs for three String properties: title, readableTitle and url.
 */
package io.realm;

public interface AudioItemRealmProxyInterface {
    public String realmGet$title();
    public void realmSet$title(String value);
    public String realmGet$readableTitle();
    public void realmSet$readableTitle(String value);
    public String realmGet$url();
    public void realmSet$url(String value);
}
