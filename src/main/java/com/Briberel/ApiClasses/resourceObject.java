/*
 * Plain holder pairing a resource kind with a video id.
 */
package com.Briberel.ApiClasses;

public class resourceObject {
    public String kind;
    public String videoId;
}
