// Stand-in for SmartRefreshLayout's RefreshLayout interface (com.scwang.smartrefresh.layout.api),
// which no registry serves: the finish calls the app makes on the layout its listeners receive.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends the refresh started by a pull-down. */
    void finishRefresh(boolean success);

    /** Ends the refresh after the given delay in milliseconds. */
    void finishRefresh(int delayed);

    /** Ends the load-more started by a pull-up. */
    void finishLoadmore(boolean success);

    /** Ends the load-more after the given delay in milliseconds. */
    void finishLoadmore(int delayed);
}
