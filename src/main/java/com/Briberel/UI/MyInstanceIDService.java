/*
 * Empty subclass that keeps InstanceIDListenerService's inherited behaviour unchanged.
 */
package com.Briberel.UI;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDService extends InstanceIDListenerService
{
}
