package com.sysabex.gncplay.old;

import com.sysabex.model.Playlist;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Wraps a playlist's metadata together with its songs, keyed by song id and kept in insertion
 * order.
 */
public class PlaylistWrapper {

	public static final String LIKED_PLAYLIST_ID = "-99";

	private Playlist myList = null;
	private Playlist customList = null;
	private LinkedHashMap<String, SongWrapper> songs = new LinkedHashMap<String, SongWrapper>();
	private String owner;
	private boolean hasCached = false;

	public PlaylistWrapper() {
		myList = new Playlist();
	}

	/**
	 * 
	 * @param myList
	 *            - Listenin bilgileri.
	 * @param customList
	 *            - Customize edilmiş listenin bilgi (eğer varsa)
	 * @param songArray
	 *            - Şarkı listesi
	 * @param hasCached
	 *            - Listenin cachelenmiş olup olmadığı bilgisi
	 */
	public PlaylistWrapper(Playlist myList, Playlist customList, ArrayList<BaseMedia> songArray, boolean hasCached) {
		super();
		this.myList = myList;
		this.customList = customList;

		this.hasCached = hasCached;

		// A null or empty array leaves the song map empty.
		if (songArray != null) {
			if (songArray.size() > 0)
				addSongs(songArray);
		}
	}

	/**
	 * Listeye şarkı ekler
	 * 
	 * @param songs
	 *            - Şarkı bilgileri
	 */
	public void addSongs(ArrayList<BaseMedia> songs) {
		// A repeated id replaces the earlier wrapper but keeps the first insertion position.
		// Wrappers with no song all share the null key, so only the last of them stays.
		for (BaseMedia song : songs) {
			SongWrapper wrapSong = new SongWrapper(song);
			this.songs.put(wrapSong.getId(), wrapSong);
		}
	}

	/**
	 * Göreceli olarak Tekil ID'yi döndürür
	 * 
	 * @return Liste ID'si
	 */
	public String getCustomListId() {
		// Without a custom list this returns "-2147483648", the text of Integer.MIN_VALUE.
		return customList == null ? String.valueOf(Integer.MIN_VALUE) : customList.getId();
	}

	/**
	 * Göreceli olarak Tekil ID'yi döndürür
	 * 
	 * @return Liste ID'si
	 */
	public String getMyListId() {
		return myList == null ? String.valueOf(Integer.MIN_VALUE) : myList.getId();
	}

	public Playlist getMyList() {
		return myList;
	}

	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Listedeki tüm şarkıların bilgilerini verir
	 * 
	 * @return Şarkı listesi bilgisi
	 */
	public HashMap<String, SongWrapper> getSongs() {
		// Returns the live map, so changes made by callers show up here.
		return songs;
	}

	/**
	 * Cachelenmiş olup olmadığı bilgisini verir
	 * 
	 * @return Cachelenmiş olup olmadığı bilgisi
	 */
	public boolean hasCached() {
		return hasCached;
	}

	/**
	 * Customize edilmiş liste bilgisini kaydeder
	 * 
	 * @param customList
	 *            - Customize edilmiş liste bilgisi
	 */
	public void setCustomList(Playlist customList) {
		this.customList = customList;
	}

	/**
	 * Listeye ait temel bilgileri kaydeder
	 * 
	 * @param myList
	 *            - Listeye ait temel bilgiler
	 */
	public void setMyList(Playlist myList) {
		this.myList = myList;
	}

	/**
	 * @param owner
	 *            - the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}
}
