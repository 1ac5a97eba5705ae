/*
 * Stores downloaded audio items in the default Realm and broadcasts the full stored list after
 * each change. Saving runs as an async Realm transaction, and its success callback posts a sticky
 * CoreDataStateEvent built from getItems(). Deleting removes the local file and the matching rows
 * synchronously, then posts the same event. hasItem and deleteItem match rows by title alone, and
 * each method opens its own Realm from the default configuration.
 */
package com.dorrovan.raymund.rvamobile.CoreData;

import android.util.Log;

import com.dorrovan.raymund.rvamobile.AudioPlayer.AudioItem;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;

import org.androidannotations.annotations.EBean;
import org.greenrobot.eventbus.EventBus;

@EBean(scope = EBean.Scope.Singleton)
public class CoreDataManager {

    public void saveAudioItem(final AudioItem audioItem) {



        // This Realm stays open until the success or error callback closes it, while the write
        // itself runs on the background Realm passed in as bgRealm.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm bgRealm) {
                bgRealm.copyToRealm(audioItem);
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                Log.i("RVA", "Saved Successfully");
                realm.close();
                // Posting it as sticky means a subscriber that registers later still receives the
                // latest list.
                EventBus.getDefault().postSticky(new CoreDataStateEvent(getItems()));

            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                Log.i("RVA", "Saved Error " + error);
                realm.close();
            }
        });



    }

    public void deleteItem(AudioItem audioItem) {
        // After a download, the url holds the local file path. The result of delete is only
        // logged, so the rows are removed even if the file could not be deleted.
        File file = new File(audioItem.getUrl());
        Log.i("RVA","Deleted file: " + file.delete());

        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();

        RealmQuery<AudioItem> query =  realm.where(AudioItem.class);
        // Every row with the same title is removed, not only the row for this object.
        query.equalTo("title", audioItem.realmGet$title());
        query.findAll().deleteAllFromRealm();

        realm.commitTransaction();
        realm.close();

        EventBus.getDefault().postSticky(new CoreDataStateEvent(getItems()));
    }

    public boolean hasItem(AudioItem audioItem) {
        Realm realm = Realm.getDefaultInstance();

        RealmQuery<AudioItem> query = realm.where(AudioItem.class);
        query.equalTo("title", audioItem.realmGet$title());
        // Returns true when at least one stored row has the same title.
        boolean hasItem = query.findAll().size() > 0;
        realm.close();
        return hasItem;
    }

    public ArrayList<AudioItem> getItems() {
        Realm realm = Realm.getDefaultInstance();
        RealmResults<AudioItem> results = realm.where(AudioItem.class).findAll();
        return new ArrayList<>(results);
    }
}
