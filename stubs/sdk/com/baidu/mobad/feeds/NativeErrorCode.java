/*
 * Stand-in for the Baidu ad SDK (not served in any registry): only the members this project calls.
 */
package com.baidu.mobad.feeds;

public enum NativeErrorCode {
    LOAD_AD_FAILED,
    CONFIG_ERROR
}
