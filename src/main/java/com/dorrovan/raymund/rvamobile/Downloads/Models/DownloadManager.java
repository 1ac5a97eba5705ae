/*
 * Runs audio downloads and keeps a queue of in-progress items with their percent progress.
 * downloadFile derives a URL and a file name from the item, queues a DownloadItem, and starts a
 * DownloadFileAsync. That task's listeners update the item's progress and, when it finishes, save
 * the item with its local path through CoreDataManager and drop it from the queue. A timer
 * broadcasts the queue as a sticky DownloadStateEvent every 500 ms while the queue is non-empty,
 * and each removal posts an event with a null queue. Items are matched with
 * AudioItem.isSameWithItem.
 */
package com.dorrovan.raymund.rvamobile.Downloads.Models;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;
import com.dorrovan.raymund.rvamobile.CoreData.CoreDataManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class DownloadManager {

    @Bean
    CoreDataManager coreDataManager;

    private ArrayList<DownloadItem> queue = new ArrayList<>();
    Timer timer = new Timer();

    DownloadManager() {
        // The timer fires at once (0 ms delay), then every 500 ms on its own thread. Each event
        // carries the live queue list, so subscribers see current progress values.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (!queue.isEmpty()) {
                    EventBus.getDefault().postSticky(new DownloadStateEvent(queue));
                }
            }
        }, 0 , 500);
    }

    public ArrayList<DownloadItem> getQueue() {
        return queue;
    }

    public void downloadFile(final AudioItem audioItem) {
        // Spaces become %20 so the string parses as a URL. For example, "a b.mp3" becomes
        // "a%20b.mp3".
        String url = audioItem.realmGet$url().replace(" ", "%20");
        // The title becomes the file name under /sdcard. Spaces are removed and slashes turn into
        // dashes, so the name cannot point into a subdirectory. For example, "Part 1/2" becomes
        // "Part1-2".
        String filename = audioItem.realmGet$title().replace(" ", "").replace("/", "-");

        DownloadFileAsync downloadFileAsync = new DownloadFileAsync();
        downloadFileAsync.destinationName = filename;

        final DownloadItem downloadItem = new DownloadItem(audioItem, 0, downloadFileAsync);
        queue.add(downloadItem);

        downloadFileAsync.setOnProgressUpdateListener(new DownloadFileAsync.OnProgressUpdateListener() {
            @Override
            public void onProgressUpdate(int progress) {
                // The timer's next DownloadStateEvent carries this value to subscribers.
                downloadItem.progress = progress;
            }
        });

        downloadFileAsync.setOnPostExecuteListener(new DownloadFileAsync.OnPostExecuteListener() {
            @Override
            public void onPostExecute(String filePath) {
                // A null path means the task was cancelled or failed, so nothing is saved, but the
                // item still leaves the queue.
                if (filePath != null) {
                    //Save to Database
                    audioItem.realmSet$url(filePath);
                    // The stored url is now the local file path, which CoreDataManager.deleteItem
                    // later deletes.
                    coreDataManager.saveAudioItem(audioItem);
                }

                queue.remove(downloadItem);
                downloadItem.progress = 0;
                // This event is posted because the timer stops posting once the queue is empty, so
                // subscribers would otherwise keep the last sticky queue.
                EventBus.getDefault().postSticky(new DownloadStateEvent(null));
            }
        });

        downloadFileAsync.execute(url);
    }

    public Boolean hasItemOnQueue(AudioItem audioItem) {
        boolean hasItem = false;

        for (DownloadItem downloadItem: queue) {
            if (downloadItem.item.isSameWithItem(audioItem)) {
                hasItem = true;
                break;
            }
        }

        return hasItem;
    }

    public DownloadItem getItemOnQueue(AudioItem audioItem) {
        for (DownloadItem downloadItem: queue) {
            if (downloadItem.item.isSameWithItem(audioItem)) {
                return downloadItem;
            }
        }
        return null;
    }

    public void removeItemFromQueue(AudioItem audioItem) {
        // The item leaves the queue before its task is cancelled. cancel(true) then leads
        // onCancelled to call the listener with null, which removes nothing more and posts one
        // more event.
        if (hasItemOnQueue(audioItem)) {
            DownloadItem downloadItem = getItemOnQueue(audioItem);
            queue.remove(downloadItem);
            EventBus.getDefault().postSticky(new DownloadStateEvent(null));

            downloadItem.downloadFileAsync.cancel(true);
        }
    }

    /**
     * This is an inner, non-static class, so each instance holds a reference to its
     * DownloadManager.
     */
    public class DownloadItem {
        AudioItem item;
        int progress;
        DownloadFileAsync downloadFileAsync;

        public DownloadItem(AudioItem item, int progress, DownloadFileAsync downloadFileAsync) {
            this.item = item;
            this.progress = progress;
            this.downloadFileAsync = downloadFileAsync;
        }

        public AudioItem getItem() { return item; }
        public int getProgress() { return progress; }

        public DownloadFileAsync getDownloadFileAsync() { return downloadFileAsync; }
    }


}
