// Stand-in for the content SDK's publisher description.
package com.taboola.android;

public class TBLPublisherInfo {
    final String publisherName;

    public TBLPublisherInfo(String publisherName) {
        this.publisherName = publisherName;
    }

    public String getPublisherName() {
        return publisherName;
    }
}
