/*
 * Audio entry stored by Realm: its url, title and readableTitle are persisted through the
 * accessors at the end. type is marked @Ignore and is not saved. Two items count as the same when
 * their titles match, ignoring case.
 */
package com.dorrovan.raymund.rvamobile.AudioPlayer;

import io.realm.AudioItemRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.Ignore;

public class AudioItem extends RealmObject implements AudioItemRealmProxyInterface {

    /**
     * Not persisted, so an item loaded from Realm has a null type.
     */
    @Ignore public AudioItemType type;
    public String url;
    public String title;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String readableTitle;

    public String getReadableTitle() {
        return readableTitle;
    }

    public void setReadableTitle(String readableTitle) {
        this.readableTitle = readableTitle;
    }

    /**
     * Returns false for null. Otherwise "Song A" and "song a" compare as the same; url is not
     * compared.
     */
    public Boolean isSameWithItem(AudioItem item) {
        if (item == null) {
            return false;
        }
        return this.title.equalsIgnoreCase(item.title);
    }

    // Realm's accessors of the stored fields, which its build-time transformer would otherwise add.
    public String realmGet$title() { return title; }
    public void realmSet$title(String value) { title = value; }
    public String realmGet$readableTitle() { return readableTitle; }
    public void realmSet$readableTitle(String value) { readableTitle = value; }
    public String realmGet$url() { return url; }
    public void realmSet$url(String value) { url = value; }
}
