package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.b.j;

/**
 * Stand-in for SmartRefreshLayout's OnLoadMoreListener, under the shortened names that the app's code
 * uses: k0 is called when the user pulls up at the end of the list to load more.
 */
public interface b {
    void k0(j refreshLayout);
}
