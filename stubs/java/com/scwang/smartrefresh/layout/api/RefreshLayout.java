package com.scwang.smartrefresh.layout.api;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served by a
 * registry here): the layout handed to the refresh and load-more listeners; SmartRefreshLayout
 * implements it.
 */
public interface RefreshLayout {
}
