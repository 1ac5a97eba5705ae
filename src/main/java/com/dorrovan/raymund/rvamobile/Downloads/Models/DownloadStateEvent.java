/*
 * Event carrying the live download queue, or null right after an item leaves it.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Models;

import java.util.ArrayList;

public class DownloadStateEvent {

    public ArrayList<DownloadManager.DownloadItem> queue;

    public DownloadStateEvent(ArrayList<DownloadManager.DownloadItem> queue) {
        this.queue = queue;
    }
}
