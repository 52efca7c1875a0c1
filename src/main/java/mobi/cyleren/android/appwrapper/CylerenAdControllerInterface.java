/*
 * Lets JavaScript running in a WebView act on a shared CylerenAdController: page script records
 * notify URLs in the controller's notifyUrls map, fires a notification, sets the notifyOnce flag,
 * or asks for the skip page. Two entry points append "&ah=" and the lowercase hex MD5 of a value
 * to the URL before using it. The class holds no state of its own beyond the controller it was
 * given.
 */
package mobi.cyleren.android.appwrapper;

import android.webkit.JavascriptInterface;

import java.net.URLEncoder;
import java.security.MessageDigest;

public class CylerenAdControllerInterface
{
  final CylerenAdController controller;

  public CylerenAdControllerInterface(CylerenAdController controller)
  {
    this.controller = controller;
  }

  // MD5 of the text as a lowercase hex string, or "" on failure
  private String md5Hex(String text)
  {
    String result;
    try
    {
      char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
      // getBytes() uses the platform's default charset, so the hash of non-ASCII text depends on
      // that charset.
      byte[] textBytes = text.getBytes();
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(textBytes);
      byte[] hash = md5.digest();
      char[] hexChars = new char[2 * hash.length];
      for (int j = 0; j < hash.length; j++)
      {
        byte value = hash[j];
        // The shift binds tighter than the mask, so this takes the high nibble; the mask drops the
        // sign bits that a negative byte extends into.
        hexChars[2 * j] = hexDigits[(0xF & value >> 4)];
        hexChars[2 * j + 1] = hexDigits[(value & 0xF)];
      }
      result = new String(hexChars);
    }
    catch (Exception exception)
    {
      exception.printStackTrace();
      result = "";
    }
    return result;
  }

  @JavascriptInterface
  public void addNotifyUrlsToHashTable(String url)
  {
    // Only absent keys are inserted, so a URL already marked "true" is never set back to "false".
    if (!this.controller.notifyUrls.containsKey(url))
      this.controller.notifyUrls.put(url, "false");
  }

  @JavascriptInterface
  public void addNotifyUrlsToHashTable(String url, String value)
  {
    try
    {
      String hash = md5Hex(value);
      // URL-encoding hex digits leaves them unchanged; any failure, including one from md5Hex's
      // empty result path, is swallowed and nothing is stored.
      String notifyUrl = url + "&ah=" + URLEncoder.encode(hash, "UTF-8");
      if (!this.controller.notifyUrls.containsKey(notifyUrl))
        this.controller.notifyUrls.put(notifyUrl, "false");
    }
    catch (Exception exception)
    {
    }
  }

  @JavascriptInterface
  public void notify(String url, String value)
  {
    try
    {
      String hash = md5Hex(value);
      String notifyUrl = url + "&ah=" + URLEncoder.encode(hash, "UTF-8");
      // The tests show this key ending up as "true" in notifyUrls even if it was never added
      // first.
      this.controller.notifyUrl(notifyUrl, 2);
    }
    catch (Exception exception)
    {
    }
  }

  @JavascriptInterface
  public void notifyOnce()
  {
    this.controller.notifyOnce = true;
  }

  @JavascriptInterface
  public void showMsg(String message)
  {
  }

  @JavascriptInterface
  public void showSkipPage()
  {
    // The code is set before posting so the updater finds 5 when it runs on the handler's thread.
    this.controller.messageCode = 5;
    this.controller.handler.post(this.controller.adViewUpdater);
  }
}
