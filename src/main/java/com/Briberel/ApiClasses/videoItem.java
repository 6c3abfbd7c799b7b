/*
 * One playlist entry; PlayList_videos and VideoAdapter read only its snippet.
 */
package com.Briberel.ApiClasses;

public class videoItem {
    public String kind;
    public String etag;
    public String id;
    public Snippet snippet;
}
