/*
 * Lets an object hand out the CookieStore that holds its cookies.
 */
package com.dallabex.duoshisi.utile.okhttp.cookie.store;

public interface HasCookieStore {
    /**
     * Returns cookie store
     */
     CookieStore getCookieStore();
}
