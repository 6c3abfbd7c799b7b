/*
 * Response body of the playlist request: paging info plus the list of videoItem entries.
 */
package com.Briberel.ApiClasses;

import java.util.ArrayList;

public class playlistItemResponse
{
    public pageinfo pageInfo;
    public ArrayList<videoItem> items;
}
