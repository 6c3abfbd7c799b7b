/*
 * One page of a video listing: paging flags, page limit and the video list.
 */
package com.Briberel.ApiClasses;

import java.util.ArrayList;

public class PlayListResponse {
    public boolean explicit;
    public int page;
    public boolean has_more;
    public int limit;
    public ArrayList<VideoObject> list;
}
