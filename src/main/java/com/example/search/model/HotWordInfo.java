/*
 * Plain holder with a getter and setter per field; all three start null, and nothing checks or
 * converts what the setters store.
 */
package com.example.search.model;

/**
 * A trending search word with its link and date.
 */
public class HotWordInfo {
    private String title;
    private String titleLink;
    /**
     * The date is kept as the text given, not parsed.
     */
    private String newsDate;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleLink() {
        return titleLink;
    }

    public void setTitleLink(String titleLink) {
        this.titleLink = titleLink;
    }

    public String getNewsDate() {
        return newsDate;
    }

    public void setNewsDate(String newsDate) {
        this.newsDate = newsDate;
    }
}
