package com.scwang.smartrefresh.layout.b;

/**
 * Stand-in for SmartRefreshLayout's RefreshLayout interface (the library is not served by a registry
 * here), under the shortened name that the app's code uses for it; SmartRefreshLayout implements it.
 */
public interface j {
}
