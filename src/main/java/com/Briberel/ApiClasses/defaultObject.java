/*
 * Holds a width and height pair; thumbnailObject uses it for its medium size.
 */
package com.Briberel.ApiClasses;

public class defaultObject
{
    public int height;
    public int width;
}
