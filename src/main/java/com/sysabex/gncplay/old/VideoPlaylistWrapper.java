package com.sysabex.gncplay.old;

import com.sysabex.model.VideoPlayList;
import com.sysabex.model.base.BaseMedia;

import java.util.ArrayList;
import java.util.HashMap;

public class VideoPlaylistWrapper {

	private VideoPlayList myList = null;
	private VideoPlayList customList = null;
	/**
	 * A plain HashMap, so unlike PlaylistWrapper the iteration order is not the order videos were
	 * added.
	 */
	private HashMap<String, VideoWrapper> videos = new HashMap<String, VideoWrapper>();
	private String owner;
	private boolean hasCached = false;

	public VideoPlaylistWrapper() {
		myList = new VideoPlayList();
	}

	/**
	 *
	 * @param myList
	 *            - Listenin bilgileri.
	 * @param customList
	 *            - Customize edilmiş listenin bilgi (eğer varsa)
	 * @param videoList
	 *            - Video listesi
	 * @param hasCached
	 *            - Listenin cachelenmiş olup olmadığı bilgisi
	 */
	public VideoPlaylistWrapper(VideoPlayList myList, VideoPlayList customList, ArrayList<BaseMedia> videoList, boolean hasCached) {
		super();
		this.myList = myList;
		this.customList = customList;

		this.hasCached = hasCached;
		// Every element must be non-null, since its id is read directly.
		if (videoList != null) {
			VideoWrapper temp;
			for (BaseMedia video : videoList) {
				// For a repeated id the wrapper created first is put back, so the earlier entry
				// survives.
				temp = this.videos.get(video.getId());
				if (temp == null)
					temp = new VideoWrapper(video);
				this.videos.put(temp.getId(), temp);
			}
		}
	}

	/**
	 * Listeye video ekler
	 *
	 * @param videos
	 *            - Video bilgileri
	 */
	public void addSongs(ArrayList<BaseMedia> videos) {
		// Unlike the constructor, a repeated id here replaces the existing wrapper.
		for (BaseMedia video : videos) {
			VideoWrapper temp = new VideoWrapper(video);
			this.videos.put(temp.getId(), temp);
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

	public VideoPlayList getMyList() {
		return myList;
	}

	/**
	 * @return the owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * Listedeki tüm videoların bilgilerini verir
	 *
	 * @return Video listesi bilgisi
	 */
	public HashMap<String, VideoWrapper> getVideos() {
		return videos;
	}

	/**
	 * Listeye ait temel bilgileri kaydeder
	 *
	 * @param myList
	 *            - Listeye ait temel bilgiler
	 */
	public void setMyList(VideoPlayList myList) {
		this.myList = myList;
	}

	/**
	 * @param owner
	 *            - the owner to set
	 */
	public void setOwner(String owner) {
		this.owner = owner;
	}

	/**
	 * @param videos
	 *            - the videos to set
	 */
	public void setVideos(HashMap<String, VideoWrapper> videos) {
		// The given map is used as is, and later additions go into it.
		this.videos = videos;
	}

}
