package com.sysabex.model;

import java.util.ArrayList;

/**
 * One page of a video container (container/info/key/{key}/...: new releases, editors' choice): its
 * videos and the page they are.
 */
public class VideosContainer {
    private ArrayList<Video> list;
    private Page page;

    public ArrayList<Video> getList() {
        return list;
    }

    public Page getPage() {
        return page;
    }
}
