/*
 * Per-video fields of a playlist entry; the list shows title and thumbnails, and a tap passes
 * videoId to the player.
 */
package com.Briberel.ApiClasses;

public class Snippet
{
    public String channelId;
    public String title;
    public String description;
    public String thumbnails;
    public String channelTitle;
    public String videoId;
    public String publishedAt;
    public int position;
    public String playlistId;
}
