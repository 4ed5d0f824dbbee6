/*
 * Single-method callback interface for handing an Android Bundle to a listener.
 */
package com.braveto.copingstrategy;

import android.os.Bundle;

public interface BundleListener{
    public void deliver(Bundle bundle);
}
