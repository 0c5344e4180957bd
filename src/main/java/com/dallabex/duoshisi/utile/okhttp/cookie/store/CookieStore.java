/*
 * Declares how OkHttp cookies are kept per request URL: add saves them, get returns them, and
 * remove or removeAll delete them.
 */
package com.dallabex.duoshisi.utile.okhttp.cookie.store;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public interface CookieStore {
     /**
      * Saves the given cookies under the given request URL.
      */
     void add(HttpUrl uri, List<Cookie> cookie);

    /**
     * 根据请求地址获取对应的 cookie    List<Cookie>
     */
    List<Cookie> get(HttpUrl uri);

    /**
     * 获取所有唯一的cookie
     */
     List<Cookie> getCookies();

    /**
     * 指定请求中的某个cookie
     */
     boolean remove(HttpUrl uri, Cookie cookie);

    /**
     * 移除所有的 cookie
     */
     boolean removeAll();
}
