/*
 * Runs one HTTP request with OkHttp on an AsyncTask background thread and hands the status code
 * and body text to a ResponseCallback. The first constructor holds a fixed SOAP GetProfiles
 * envelope, sent as text/plain when the method is POST; the second always POSTs the given bytes as
 * application/zip. doInBackground picks the body from these fields, runs the call synchronously
 * and calls the listener on that same background thread. If an I/O error occurs, the stack trace
 * is printed and the listener is not called.
 */
package app.cast;

import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.ProtocolException;

import app.http.HttpResponse;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class HttpRequestTask extends AsyncTask<Object, Object, Object> {

  public HttpRequestTask(ResponseCallback listener, String url, String method) {
    this.listener = listener;
    this.url = url;
    this.method = method;
    // soapBody is set only here, so with POST doInBackground sends this envelope and never reads
    // postData; with any other method no body is sent.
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
    method = "POST";
    postData = data;
    contentType = "application/zip";
  }

  @Override
  public final Object doInBackground(Object... objects) {
    try {
      // make call to server
      OkHttpClient okHttpClient = new OkHttpClient();
      OkHttpClient.Builder okBuilder = okHttpClient.newBuilder();
      okHttpClient = okBuilder.build();
      MediaType mediaType = MediaType.parse(contentType);
      RequestBody body;
      // Only POST gets a body, because OkHttp's request builder throws for a GET that carries one.
      if (method.equalsIgnoreCase("POST")) {
        if (soapBody != null) {
          body = RequestBody.create(mediaType, soapBody);
        } else {
          body = RequestBody.create(mediaType, postData);
        }
      } else {
        body = null;
      }

      Request.Builder aBuilder = new Request.Builder();
      aBuilder.url(url);
      aBuilder.method(method, body);
      Request request = aBuilder.build();
      Call call = okHttpClient.newCall(request);

      Response response = call.execute();
      // string() reads the whole body into memory and closes it; the listener then gets the pair,
      // for example 200 with the GetProfiles XML.
      String bodyText = response.body().string();
      Log.d(
        "HttpConnectionManager", "response from uri " + this.url + " is " + bodyText + response.code());
      listener.onResponse(new HttpResponse(response.code(), bodyText));
    } catch (MalformedURLException e) {
      e.printStackTrace();
    } catch (ProtocolException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    }
    // The task result is always null, so callers learn the outcome only through the listener.
    return null;
  }

  public ResponseCallback listener;
  public String url;
  public String method;
  public String soapBody;
  public String contentType;
  public byte[] postData;

  public interface ResponseCallback {
    void onResponse(HttpResponse resp);
  }
}
