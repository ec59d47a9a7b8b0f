/*
 * Holds one response that pairs a container with a page of its albums. It has a no-argument
 * constructor and plain getters and setters, so it can be filled field by field; each field stays
 * null until set.
 */
package com.sysabex.model;

import java.util.ArrayList;

public class ContainerAlbumsResult {
    private Container container;
    private ArrayList<Album> list;
    private Page page;

    public ContainerAlbumsResult() {
    }

    public Container getContainer() {
        return container;
    }

    public ArrayList<Album> getList() {
        return list;
    }

    public Page getPage() {
        return page;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    public void setList(ArrayList<Album> list) {
        this.list = list;
    }

    public void setPage(Page page) {
        this.page = page;
    }
}
