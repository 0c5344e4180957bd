/*
 * Runs one HTTPS POST for a NetRequest on its own thread. It sends the request's params as a form
 * body and returns the decoded reply through the request's result field and onResult callback.
 * Before connecting it calls the request's prepare and NetRequest.beforeRequest, and only then
 * copies the thread's url into requestUrl. Only a 200 reply counts as success. Any other code, or
 * any exception, sets result to null and calls onResult(false).
 */
package com.baidu.location.network;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

class HttpPostThread extends Thread
{
  final String url;
  final NetRequest request;

  HttpPostThread(NetRequest request, String url)
  {
    this.url = url;
    this.request = request;
  }

  public void run()
  {
    // These two calls run before requestUrl is assigned, so any value they put there is replaced
    // by the url given to the constructor.
    this.request.prepare();
    NetRequest.beforeRequest(this.request);
    this.request.requestUrl = this.url;
    URL targetUrl;
    HttpsURLConnection connection = null;
    targetUrl = null;

    try
    {
      StringBuffer buffer = new StringBuffer();
      targetUrl = new URL(this.request.requestUrl);
      connection = (HttpsURLConnection)targetUrl.openConnection();


      // With redirects not followed, a 3xx reply fails the 200 check and ends in onResult(false).
      connection.setInstanceFollowRedirects(false);
      connection.setDoOutput(true);
      connection.setDoInput(true);
      connection.setConnectTimeout(NetConfig.connectTimeout);
      connection.setReadTimeout(NetConfig.readTimeout);

      connection.setRequestMethod("POST");
      connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

      connection.setRequestProperty("Accept-Encoding", "gzip");

      connection.connect();

      // Form body: key=value pairs joined by '&'
      Iterator iterator = this.request.params.entrySet().iterator();
      while (iterator.hasNext())
      {
        Map.Entry entry = (Map.Entry)iterator.next();
        ((StringBuffer)buffer).append((String)entry.getKey());
        ((StringBuffer)buffer).append("=");
        ((StringBuffer)buffer).append(entry.getValue());
        ((StringBuffer)buffer).append("&");
      }
      // Drops the trailing '&', so params {a=1, b=2} give the body "a=1&b=2". An empty map leaves
      // an empty body and nothing is deleted.
      if (((StringBuffer)buffer).length() > 0) {
        ((StringBuffer)buffer).deleteCharAt(((StringBuffer)buffer).length() - 1);
      }
      connection.getOutputStream().write(((StringBuffer)buffer).toString().getBytes());
      connection.getOutputStream().flush();
      connection.getOutputStream().close();
      if (connection.getResponseCode() == 200) {
        Object inputStream = connection.getInputStream();

        String contentEncoding = connection.getContentEncoding();

        // The stream is unwrapped only when the server reports gzip; otherwise the raw bytes are
        // read as they are.
        if ((contentEncoding != null) && (contentEncoding.contains("gzip"))) {
          inputStream = new GZIPInputStream(new BufferedInputStream((InputStream)inputStream));
        }

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

        byte[] bytes = new byte[1024];

        int i;
        // Reads in 1024-byte chunks until read returns -1, so the whole body is collected before
        // it is decoded as UTF-8.
        while ((i = ((InputStream)inputStream).read(bytes)) != -1)
        {
          outputStream.write(bytes, 0, i);
        }
        ((InputStream)inputStream).close();

        outputStream.close();

        this.request.result = new String(outputStream.toByteArray(), "utf-8");

        this.request.onResult(true);
      } else {
        this.request.result = null;
        this.request.onResult(false);
      }
    }
    catch (Exception exception)
    {
      // Any failure, such as a bad URL, a timeout or an I/O error, lands here and is reported as
      // onResult(false) with a null result.
      exception.printStackTrace();
      Log.i(NetConfig.logTag, "https NetworkCommunicationException!");
      this.request.result = null;
      this.request.onResult(false);
    }
    finally {
      // Runs on every path, after onResult has already been called.
      if (connection != null)
        connection.disconnect();
    }
  }
}
