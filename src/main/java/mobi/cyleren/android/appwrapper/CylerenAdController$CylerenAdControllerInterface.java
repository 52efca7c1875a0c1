package mobi.cyleren.android.appwrapper;

import android.webkit.JavascriptInterface;

import java.net.URLEncoder;
import java.security.MessageDigest;

public class CylerenAdController$CylerenAdControllerInterface
{
  final CylerenAdController a;

  public CylerenAdController$CylerenAdControllerInterface(CylerenAdController controller)
  {
    this.a = controller;
  }

  // MD5 of the text as a lowercase hex string, or "" on failure
  private String a(String text)
  {
    String result;
    try
    {
      char[] hexDigits = new char[16];
      hexDigits[0] = '0';
      hexDigits[1] = '1';
      hexDigits[2] = '2';
      hexDigits[3] = '3';
      hexDigits[4] = '4';
      hexDigits[5] = '5';
      hexDigits[6] = '6';
      hexDigits[7] = '7';
      hexDigits[8] = '8';
      hexDigits[9] = '9';
      hexDigits[10] = 'a';
      hexDigits[11] = 'b';
      hexDigits[12] = 'c';
      hexDigits[13] = 'd';
      hexDigits[14] = 'e';
      hexDigits[15] = 'f';
      new String(text.getBytes("ISO8859_1"), "UTF-8");
      byte[] textBytes = text.getBytes();
      MessageDigest md5 = MessageDigest.getInstance("MD5");
      md5.update(textBytes);
      byte[] hash = md5.digest();
      char[] hexChars = new char[2 * hash.length];
      int j = 0;
      int k = 0;
      while (j < hash.length)
      {
        byte value = hash[j];
        int m = k + 1;
        hexChars[k] = hexDigits[(0xF & value >> 4)];
        int n = m + 1;
        hexChars[m] = hexDigits[(value & 0xF)];
        j++;
        k = n;
      }
      String hex = new String(hexChars);
      result = hex;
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
    if (!this.a.e.containsKey(url))
      this.a.e.put(url, "false");
  }

  @JavascriptInterface
  public void addNotifyUrlsToHashTable(String url, String value)
  {
    try
    {
      String hash = a(value);
      String notifyUrl = new StringBuilder(String.valueOf(url)).append("&ah=").append(URLEncoder.encode(hash, "UTF-8")).toString();
      if (!this.a.e.containsKey(notifyUrl))
        this.a.e.put(notifyUrl, "false");
      return;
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
      String hash = a(value);
      String notifyUrl = new StringBuilder(String.valueOf(url)).append("&ah=").append(URLEncoder.encode(hash, "UTF-8")).toString();
      CylerenAdController.access$1500(this.a, notifyUrl, 2);
      return;
    }
    catch (Exception exception)
    {
    }
  }

  @JavascriptInterface
  public void notifyOnce()
  {
    this.a.f = true;
  }

  @JavascriptInterface
  public void showMsg(String message)
  {
  }

  @JavascriptInterface
  public void showSkipPage()
  {
    this.a.messageCode = 5;
    this.a.handler.post(this.a.adViewUpdater);
  }
}
