package com.dorrovan.raymund.rvamobile.Social.Models;

/**
 * One social platform of the language and the address of its page.
 */
public class SocialMediaItem {
    String platform;
    String url;

    public SocialMediaItem(String platform, String url) {
        this.platform = platform;
        this.url = url;
    }

    public String getPlatform() {
        return platform;
    }

    public String getUrl() {
        return url;
    }
}
