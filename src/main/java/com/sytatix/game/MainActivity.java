/*
 * Android activity that reuses Capacitor's BridgeActivity behavior, adding nothing of its own.
 */
package com.sytatix.game;

import com.getcapacitor.BridgeActivity;

public class MainActivity extends BridgeActivity {
}
