/*
 * Listener type for exit; it declares no callback methods.
 */
package com.syverel.manysdk.listener;

public interface ExitListener {
}
