/*
 * Plain data holder for one video's channel, owner, title and thumbnail URL.
 */
package com.Briberel.ApiClasses;

public class VideoObject {
    public String channel;
    public String description;
    public String id;
    public String owner;
    public String title;
    public String thumbnail_url;

}
