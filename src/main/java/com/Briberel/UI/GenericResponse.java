/*
 * Response body of the token registration call, carrying a status string.
 */
package com.Briberel.UI;

public class GenericResponse
{
    public String status;
}
