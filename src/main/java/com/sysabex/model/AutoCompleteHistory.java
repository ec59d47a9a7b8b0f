/*
 * Keeps an ordered list of past search texts and can be restored from JSON with Gson. Every method
 * checks the list for null before use, and addSearchText recreates it when it is missing.
 */
package com.sysabex.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class AutoCompleteHistory  {

    private ArrayList<String> searchTexts = new ArrayList<>();

    public AutoCompleteHistory() {
    }

    public static AutoCompleteHistory fromJson(String dString) {
        return new Gson().fromJson(dString, AutoCompleteHistory.class);
    }

    /**
     * Appends without checking for duplicates, so the same text can appear twice. Calling
     * checkAndRemoveIfExist first moves an existing entry to the end instead.
     */
    public void addSearchText(String s) {

        if (searchTexts == null){
            searchTexts = new ArrayList<>();
        }

        searchTexts.add(s);
    }

    /**
     * Matching ignores case, so "Rock" removes a stored "rock". The loop breaks after the first
     * removal, so only one entry goes and iteration stops at once after the list changes.
     */
    public void checkAndRemoveIfExist(String s) {
        if(s!=null && searchTexts!=null){
            for(String text : searchTexts){
                if(s.equalsIgnoreCase(text)){
                    searchTexts.remove(text);
                    break;
                }
            }
        }
    }

    /**
     * Unlike checkAndRemoveIfExist, this method and removeText match case-sensitively.
     */
    public boolean contains(String s) {
        return searchTexts!=null && searchTexts.contains(s);
    }

    public ArrayList<String> getSearchTexts() {
        return searchTexts;
    }

    public void removeText(String s) {
        if(searchTexts!=null && searchTexts.contains(s)){
            searchTexts.remove(s);
        }
    }
}
