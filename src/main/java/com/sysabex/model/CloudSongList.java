/*
 * Keeps a cloud song collection as two lists, songs and categories, built empty or restored from
 * JSON with Gson. Songs link to categories only by name: each query compares a song's
 * getLocalCloudCategoryName with the requested name using exact, case-sensitive equals. Deleting a
 * category leaves its songs in place, so they still match that name in the song queries. Every
 * method tolerates null lists, and the add methods create them when needed.
 */
package com.sysabex.model;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class CloudSongList {

    private List<Song> songs;
    private List<CloudCategory> categories;
    
    public CloudSongList() {
        categories = new ArrayList<>();
        songs = new ArrayList<>();
    }
    
    public static CloudSongList fromJson(String json) {
        Gson gson = new Gson();
        return gson.fromJson(json, CloudSongList.class);
    }
    
    /**
     * Adds without checking for a category of the same name; if there are duplicates,
     * getCloudSongKategory returns the first one.
     */
    public void addCategory(CloudCategory category) {
        if (categories == null) {
            categories = new ArrayList<>();
        }
        categories.add(category);
    }
    
    public void addSong(Song song) {
        if (songs == null) {
            songs = new ArrayList<>();
        }
        songs.add(song);
    }
    
    /**
     * Leaves categories as an empty list if it was null. Returns true only when some category's
     * name equals the argument exactly.
     */
    public boolean containCategory(String category) {
        if (categories == null) {
            categories = new ArrayList<>();
        }        
        
        return getCloudSongKategory(category) != null;
    }
    
    /**
     * Removes only the first category with that name; any duplicates, and the songs tagged with
     * it, stay.
     */
    public void deleteCategory(String category) {
        if (categories != null) {
            CloudCategory match = getCloudSongKategory(category);
            if (match != null) {
                categories.remove(match);
            }
        }

    }
    
    public List<CloudCategory> getCategories() {
        return categories;
    }
    
    /**
     * Searches the list in order and skips categories whose name is null, so a null argument
     * always returns null.
     */
    public CloudCategory getCloudSongKategory(String categoryName) {
        if (categories != null) {
            for (CloudCategory category : categories) {
                String name = category.getKategoryName();
                if (name != null && name.equals(categoryName)) {
                    return category;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Compares String.valueOf(song.getId()) with id. A song whose id is null therefore compares as
     * the text "null" instead of throwing.
     */
    public Song getSong(String id) {
        if (songs != null && songs.size() > 0) {
            for (Song song : songs) {
                if (String.valueOf(song.getId()).equals(id)) {
                    return song;
                }
            }
        }
        
        return null;
    }
    
    public List<Song> getSongs() {
        return songs;
    }
    
    /**
     * Returns a new array of matching songs in list order, or an empty array, never null, when
     * nothing matches. A null category matches nothing, because songs with null names are skipped.
     */
    public Song[] getSongsByCategory(String category) {
        List<Song> songList = new ArrayList<>();
        if (songs != null) {
            for (Song song : songs) {
                String cloudCategory = song.getLocalCloudCategoryName();
                if (cloudCategory != null && cloudCategory.equals(category)) {
                    songList.add(song);
                }
            }
        }
        
        return songList.toArray(new Song[songList.size()]);
    }
    
    /**
     * Uses the same filter as getSongsByCategory but returns a new mutable list, so changes to it
     * do not touch songs.
     */
    public List<Song> getSongsByCategoryList(String category) {
        List<Song> songList = new ArrayList<Song>();
        if (songs != null) {
            for (Song song : songs) {
                String cloudCategory = song.getLocalCloudCategoryName();
                if (cloudCategory != null && cloudCategory.equals(category)) {
                    songList.add(song);
                }
            }
        }
        
        return songList;
    }
    
    /**
     * Counts songs with the same exact-name test, and returns 0 when songs is null or empty.
     */
    public int getSongsNumberByCategory(String category) {
        int number = 0;
        if (songs != null && songs.size() > 0) {
            for (Song song : songs) {
                String cloudCategory = song.getLocalCloudCategoryName();
                if (cloudCategory != null && cloudCategory.equals(category)) {
                    number++;
                }
            }
        }
        
        return number;
    }
    
    /**
     * Walks the list by index and removes entries whose getId() equals id, comparing directly
     * instead of through String.valueOf as getSong does.
     */
    public void removeSong(String id) {
        if (songs != null && songs.size() > 0) {
            for (int i = 0; i < songs.size(); i++) {
                if (songs.get(i).getId().equals(id)) {
                    songs.remove(i);
                }
            }
        }
    }
}
