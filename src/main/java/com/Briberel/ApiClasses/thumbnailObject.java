/*
 * Wraps a thumbnail's medium-size dimensions in a defaultObject.
 */
package com.Briberel.ApiClasses;

public class thumbnailObject
{
    public defaultObject medium;
}
