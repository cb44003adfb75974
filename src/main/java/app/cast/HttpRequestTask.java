package app.cast;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import xe.s_2;
import xe.t_2;
import xe.v_2;
import xe.w_2;
import xe.x_2;
import xe.y_2;
import xe.z_2;

/**
 * Runs one request off the main thread and hands the response to listener; on an IOException the
 * error is only printed and listener is not called.
 */
public final class HttpRequestTask extends AsyncTask<Object, Object, Object> {

  public HttpRequestTask(ResponseCallback listener, String url, String method) {
    this.listener = listener;
    this.url = url;
    this.method = method;
    // Any POST built here sends this fixed envelope as text/plain; other methods send no body.
    soapBody =
      "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
        + "<soap:Envelope xmlns:soap=\"http://www.w3.org/2003/05/soap-envelope\"\n"
        + "xmlns:trt=\"http://www.onvif.org/ver10/media/wsdl\">\n"
        + "   <soap:Body>\n"
        + "      <trt:GetProfiles/>\n"
        + "   </soap:Body>\n"
        + "</soap:Envelope>";
    contentType = "text/plain";
  }

  public HttpRequestTask(LoggingResponseCallback listener, String url, byte[] data) {
    this.listener = listener;
    this.url = url;
    // soapBody stays null, so the POST branch sends postData as the body.
    method = "POST";
    postData = data;
    contentType = "application/zip";
  }

  @Override
  public final Object doInBackground(Object... objects) {
    try {
      // make call to server
      t_2 okHttpClient = new t_2();
      t_2.b_2 okBuilder = new t_2.b_2(okHttpClient);
      okHttpClient = new t_2(okBuilder);
      s_2 mediaType = s_2.a(contentType);
      x_2 body;
      // Case is ignored, so "post" also sends a body.
      if (method.equalsIgnoreCase("POST")) {
        if (soapBody != null) {
          body = y_2.a(mediaType, soapBody);
        } else {
          body = new x_2(postData.length, mediaType, postData);
        }
      } else {
        body = null;
      }

      w_2.a_2 aBuilder = new w_2.a_2();
      aBuilder.e(url);
      aBuilder.c(method, body);
      w_2 request = aBuilder.a();
      v_2 call = new v_2(okHttpClient, request, false);
      call.s = ((xe.n_2) okHttpClient.B).a;

      z_2 response = call.a();
      Log.d(
        "HttpConnectionManager", "response from uri " + this.url + " is " + response.B.g() + response.s);
      listener.onResponse(response);
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (ProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // Always null; results reach callers only through listener.
    return null;
  }

  public ResponseCallback listener;
  public String url;
  public String method;
  public String soapBody;
  public String contentType;
  public byte[] postData;

  public interface ResponseCallback {
    void onResponse(z_2 resp);
  }
}
