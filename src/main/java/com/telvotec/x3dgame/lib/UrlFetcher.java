/*
 * Performs an HTTP GET for Unity and delivers the response body to GameMain's HttpGetResponse
 * method. fetchAsync starts a new thread for each call and runs fetchUrl there, and fetchUrl
 * blocks until the whole body is read.
 */
package com.telvotec.x3dgame.lib;

import android.content.Context;

import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlFetcher {
    private static Context context;
	
	/**
	 * Any IOException, including one from an error status, is printed here and no message reaches
	 * Unity.
	 */
	public static void fetchAsync(final String url)
    {
        new Thread(new Runnable(){
            public void run() {
                try {
                    fetchUrl(url);
                }
                catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            } 
        }).start();
    }
 
    public static void fetchUrl(final String urlstring) throws IOException
    {
        StringBuilder responseStringBuilder = new StringBuilder();
        HttpURLConnection urlConnection = (HttpURLConnection)(new URL(urlstring)).openConnection();
        try {
            // making HTTP connection
            urlConnection.connect();

            // read text from connection
            BufferedReader  bufferedReader = new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
            String responseString;
            while ((responseString = bufferedReader.readLine()) != null) {
                // Line breaks are dropped, so a body of "a\nb" arrives as "ab".
                responseStringBuilder.append(responseString);
            }
            bufferedReader.close();
        } finally {
            urlConnection.disconnect();
        }
        // This is sent from the worker thread, after the connection is closed.
        UnityPlayer.UnitySendMessage("GameMain", "HttpGetResponse", responseStringBuilder.toString());
    }
    
    public static void setContext(Context context1) {
        context = context1;
    }
}
