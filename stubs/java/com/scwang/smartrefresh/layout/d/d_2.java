package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.b.j;

/**
 * Stand-in for SmartRefreshLayout's OnRefreshListener, under the shortened names that the app's code
 * uses: w0 is called when the user pulls the list down to refresh it.
 */
public interface d_2 {
    void w0(j refreshLayout);
}
