/*
 * Mirrors lists of ids, keyed by pid, in a concurrent map and records each change in a private
 * preferences file named "songdb". The constructor loads every stored key once, so later reads are
 * served from memory. Each mutating method first updates the in-memory list under the shared lock.
 * It then queues a PutTask or RemoveTask on the serial executor, so disk writes leave the caller's
 * thread but keep their submission order. Branches for a null map fall back to reading or writing
 * preferences directly.
 */
package app.offline;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.sysabex.gncplay.datastore.FizyFileSystem;

import app.download2.FizyDownloadManager;
import app.logging.Logger;

import java.util.concurrent.ConcurrentHashMap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Keeps offline lists in memory and persists each one under its pid as a comma-joined string of ids.
 */
public class OfflineListsStore {

    private ConcurrentHashMap<String, List<String>> listsByPid;
    private final SharedPreferences prefs;
    private Executor executor;
    private Logger logger;
    private final Object lock = new Object();
    /**
     * compareAndSet lets the loading body run at most once per instance, even if load is called
     * again.
     */
    private AtomicBoolean loaded = new AtomicBoolean(false);
    private  FizyDownloadManager checker;

    public OfflineListsStore(Context context, Logger logger, FizyDownloadManager checker) {
        prefs = context.getSharedPreferences("songdb", Context.MODE_PRIVATE);
        this.logger = logger;
        this.checker = checker;
        listsByPid = new ConcurrentHashMap<>();
        // The serial executor runs tasks one at a time in order, so the last queued PutTask or
        // RemoveTask for a pid decides what stays on disk.
        executor = AsyncTask.SERIAL_EXECUTOR;
        load();
    }

    @NonNull
    private List<String> readList(String s) {
        // A stored "a,b" yields a new mutable list [a, b]. A missing key or an empty value yields
        // the shared immutable empty list.
        String temp = prefs.getString(s,"");
        if(!TextUtils.isEmpty(temp)) {
            return new ArrayList<>(Arrays.asList(TextUtils.split(temp, ",")));
        }
        return Collections.emptyList();
    }

    private synchronized void load() {
        synchronized (lock) {
            if (loaded.compareAndSet(false, true)) {
                // Each key is re-read through readList, and keys with empty values are skipped. A
                // list persisted as empty therefore does not reappear after a reload.
                Map<String,?> all = prefs.getAll();
                if (all != null) {
                    for (String pid:all.keySet()){
                        List<String> temp = readList(pid);
                        if (temp.size()>0){
                            listsByPid.put(pid, temp);
                        }
                    }
                }
            }
        }

        // dump sits outside the once-only block, so every call logs the map's current contents.
        dump();
    }

    private void removeItemPersisted(String pid, String ant) {
        List<String> temp = readList(pid);
        // Only the first occurrence of the id is removed before the remaining ids are queued for
        // writing.
        temp.remove(ant);
        persistList(pid, temp);
    }
    @SuppressLint("ApplySharedPref")
    private void removeKeyPersisted(String pid) {
        executor.execute(new RemoveTask(pid));
    }

    @SuppressLint("ApplySharedPref")
    private void persistList(String pid, List<String> ids) {
        executor.execute(new PutTask(pid, TextUtils.join(",", ids)));
    }

    public void addItems(String pid, ArrayList<String> ids) {
        synchronized (lock) {
            if (listsByPid != null) {
                // A new or empty pid gets a copy of ids, so later changes to the caller's list
                // stay out of the store. An existing list is appended without a duplicate check:
                // [a] plus [a, b] becomes [a, a, b].
                if (TextUtils.isEmpty(pid) || !listsByPid.containsKey(pid)) {
                    listsByPid.put(pid, new ArrayList<>(ids));
                } else {
                    listsByPid.get(pid).addAll(ids);
                }
                // persistList joins the live list right away, so the queued task holds a snapshot
                // string rather than the list itself.
                persistList(pid, listsByPid.get(pid));
            } else {
                persistList(pid, ids);
            }
        }
    }

    public void addItem(String pid, String id) {
        synchronized (lock) {
            List<String> temp = new ArrayList<>();
            temp.add(id);
            if (listsByPid != null) {
                if (TextUtils.isEmpty(pid) || !listsByPid.containsKey(pid)) {
                    listsByPid.put(pid, temp);
                } else {
                    // An id already present is not added again, but the unchanged list is still
                    // queued for writing.
                    if (!listsByPid.get(pid).contains(id)) {
                        listsByPid.get(pid).add(id);
                    }
                }
                persistList(pid, listsByPid.get(pid));
            } else {
                persistList(pid, temp);
            }
        }
    }

    public void dump() {
        synchronized (lock) {
            logger.info("OfflineListsDataStore", "dump started");
            if (listsByPid != null) {
                for (Map.Entry<String, List<String>> item : listsByPid.entrySet()) {
                    logger.info("OfflineListsDataStore", "pid:" + item.getKey() + "[" + TextUtils.join(",", item.getValue()) + "]");
                }
            }
            logger.info("OfflineListsDataStore", "dump ended");
        }
    }

    @NonNull
    public List<String> getItems(String pid) {
        synchronized (lock) {
            if (listsByPid == null) {
                return readList(pid);
            }
            if (TextUtils.isEmpty(pid) || !listsByPid.containsKey(pid)) {
                return Collections.emptyList();
            }
            // Returns a copy of the stored list. Changing it alters neither memory nor storage.
            return new ArrayList<>(listsByPid.get(pid));
        }
    }


    public boolean isInOtherList(String pid, String id) {
        synchronized (lock) {
            // Pids are compared ignoring case, so when pid is "abc" a list stored under "ABC" is
            // treated as the same list and skipped.
            for (Map.Entry<String, List<String>> item : listsByPid.entrySet()) {
                if (!pid.equalsIgnoreCase(item.getKey())) {
                    if (item.getValue().contains(id)) return true;
                }
            }
            return false;
        }
    }

    public boolean containsItem(String pid, String id){
        synchronized (lock) {
            if (listsByPid == null || TextUtils.isEmpty(pid) || !listsByPid.containsKey(pid)){
                return false;
            }
            return listsByPid.get(pid).contains(id);
        }
    }

    public void removeItem(String pid, String id) {
        synchronized (lock) {
            if (listsByPid != null) {
                if (!TextUtils.isEmpty(pid) && listsByPid.containsKey(pid)) {
                    // A write is queued only when remove reports a change. Only the first matching
                    // id is dropped.
                    if (listsByPid.get(pid).remove(id)) {
                        persistList(pid, listsByPid.get(pid));
                    }

                }
            } else {
                removeItemPersisted(pid, id);
            }
        }
    }

    public void removeList(String pid) {
        synchronized (lock) {
            if (listsByPid != null) {
                // The key leaves memory at once, while the disk removal waits behind any writes
                // already queued for that pid.
                listsByPid.remove(pid);
                removeKeyPersisted(pid);
            } else {
                removeKeyPersisted(pid);
            }
        }
    }

    public boolean hasItems(String pid) {
        synchronized (lock) {
            if (listsByPid != null) {
                if (!TextUtils.isEmpty(pid) && listsByPid.containsKey(pid)) {
                    // Returns false for an empty or unknown pid, and for a list emptied by
                    // removeItem, since such lists stay in the map.
                    if (listsByPid.get(pid) != null && listsByPid.get(pid).size() > 0) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    // Drops ids whose file is missing and which are not marked as downloaded.
    public void removeMissingFiles(FizyFileSystem fileSystem) {
        // An id is kept if the file system finds its file or the download manager reports it
        // downloaded. The iterator's remove allows deletion during traversal. No write is queued
        // here, so preferences keep the dropped ids until that pid is next persisted.
        synchronized (lock) {
            if (listsByPid != null) {
                for (String pid : listsByPid.keySet()) {
                    Iterator<String> lItems = listsByPid.get(pid).iterator();
                    while (lItems.hasNext()) {
                        String ant = lItems.next();
                        if (!fileSystem.isFileExist(ant)&&!checker.isDownloaded(ant)) {
                            lItems.remove();
                        }
                    }
                }
            }
        }
    }

    private final class RemoveTask implements Runnable {
        private final String key;

        RemoveTask(String key) {
            this.key = key;
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void run() {
            if (prefs != null) {
                // commit blocks until the change is written, but it runs on the executor's thread
                // rather than the caller's.
                prefs.edit().remove(key).commit();
            }
        }
    }

    private final class PutTask implements Runnable{
        private final String key;
        private final String value;

        PutTask(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @SuppressLint("ApplySharedPref")
        @Override
        public void run() {
            if (prefs != null) {
                // value is the comma-joined string captured when the task was queued, not the
                // list's current state.
                prefs.edit().putString(key, value).commit();
            }
        }
    }
}
