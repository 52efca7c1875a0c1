/*
 * Performs blocking HTTP GET requests with 5-second connect and read timeouts, either returning
 * the response body or only checking for status 200. Each method opens a fresh HttpURLConnection
 * per call and disconnects it in a finally block, which also runs on returns from inside the try.
 * Errors are printed and turned into null or false instead of being thrown.
 */
package mobi.evvivia.deadeye.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class HttpSession {
	/**
	 * @param URLStr 地址
	 * @return 响应内容，失败时为null
	 */
	public static byte[] getByteArray(String URLStr){
		// Stays null unless a 200 response is read to the end, so null covers bad URLs, I/O errors
		// and every non-200 status.
		byte[] returnBytes = null;
		URL url;
		HttpURLConnection connection = null;
		try { 
			url=new URL(URLStr);
			connection=(HttpURLConnection) url.openConnection();
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return returnBytes;
		} catch (IOException e) {
			e.printStackTrace();
			return returnBytes;
		}
		try {
			if(connection!=null){
			//设定请求的方法，默认是GET
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				int response = connection.getResponseCode();
				// Any code other than 200 skips the body and falls through to return null.
				if(response==HttpURLConnection.HTTP_OK){
					InputStream inStream=null;
					// The body is copied in 512-byte chunks until read returns -1 at the end of
					// the stream.
					byte[] bytes=new byte[512];
					int len;
					ByteArrayOutputStream arraybuff=null;
					try { 
						inStream=connection.getInputStream();
						arraybuff = new ByteArrayOutputStream();
						while((len =inStream.read(bytes))!=-1){
						arraybuff.write(bytes, 0, len);
						}
						// Set only after the whole stream is read; a RuntimeException during the
						// read is silently dropped and leaves the result null.
						returnBytes=arraybuff.toByteArray();
						arraybuff.close();
						inStream.close();
					}catch (IOException e) { 
						e.printStackTrace();
					}catch(RuntimeException e){
					
					}finally{
						try{
							if(inStream!=null)
								inStream.close();
							if(arraybuff!=null)
								arraybuff.close();
							System.gc();
						}catch(Exception e){
							e.printStackTrace();
						}
					}
					// Returning here still runs the outer finally, so the connection is
					// disconnected.
					return returnBytes;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		finally{
			try{
				connection.disconnect();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return returnBytes;
	}
	
	
	/**
	 * Returns true only for status 200; other codes, timeouts and bad URLs all give false. The
	 * body is never read.
	 */
	public static boolean isResponseOk(String URLStr){
		URL url;
		HttpURLConnection connection = null;
		try { 
			url=new URL(URLStr);
			connection=(HttpURLConnection) url.openConnection();
			connection.setReadTimeout(5000);
			connection.setConnectTimeout(5000);
		} catch (MalformedURLException e) {
			e.printStackTrace();
			return false;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
		try {
			if(connection!=null){
			//设定请求的方法，默认是GET
				connection.setRequestMethod("GET");
				connection.setDoInput(true);
				connection.connect();
				int response = connection.getResponseCode();
				if(response==HttpURLConnection.HTTP_OK){
					return true;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		finally{
			try{
				connection.disconnect();
			}catch(Exception e){
				e.printStackTrace();
			}
		}
		return false;
	}
}
