/*
 * Bundles the token and app name; RegisterToken sends its two fields as query parameters.
 */
package com.Briberel.UI;

public class RegisterTokenRequest {
    public String RegId;
    public String appName;
}
