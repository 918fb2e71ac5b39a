package com.renvibex.utils.request;

import com.renvibex.utils.Logs;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

/**
 * Collects headers and parameters for one URL. get and post never throw and return "" on any
 * failure.
 */
public class AndroidRequest {

	/**
	 * List of fields for headers
	 */ 
	 private HashMap<String, String> headers = new HashMap<String, String>();
	 
	 /**
	 * List of fields for parameters
	 */
	 private HashMap<String, String> parameters = new HashMap<String, String>();
	 
	 /**
	 * URL
	 */
	 private String uri = null;
	 	 
	 // Request types
	 public static final String GET = "GET";
	 public static final String POST = "POST";
	
	/**
	 * Ajoute un élément dans la liste des paramètres
	 * @param key
	 * 		Clé
	 * @param value
	 * 		Valeur
	 */
	public void addParameter(String key, String value){
		// A repeated key replaces the earlier value.
		parameters.put(key, value);
	}
	
	
	/**
	 * Ajoute un élément dans la liste des headers
	 * @param key
	 * 		Clé
	 * @param value
	 * 		Valeur
	 */
	public void addHeader(String key, String value){
		headers.put(key, value);
	}
	
	
	/**
	 * Constructor
	 * @param url
	 * 		URL
	 */
	public AndroidRequest(String url) throws MalformedURLException
	{
		// The URL is not parsed here. A malformed one only fails inside get or post, which then
		// return "".
		this.uri = url;
	}


	/**
	 * Execute a GET request to the server
	 * @return
	 * 		Response body, or an empty string on error
	 */
	public String get()
	{
		String response = "";
	
		try {
			
			String uri = this.uri;
			
			// Create parameters in GET
    		int i=0;
            // HashMap order is unspecified, so parameter order varies. Keys and values are not
            // encoded, so {q=a b} gives url?q=a%20b only through the space replacement below. The
            // URL must not already carry a query.
            for (String key : parameters.keySet()) {
           	   String parameter = (i == 0)?"?":"&";
            	   parameter += key + "=" + parameters.get(key); 
            	   uri += parameter;
            	   i++;
            }
            
			// Replace spaces by "%20"
			uri = uri.replace(" ","%20");
			
	    	// Display URL in Logs Cat
			Logs.log(uri);
			
			URL url = new URL(uri);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setRequestMethod("GET");
			conn.setRequestProperty("Accept-Encoding", "identity");
			conn.setRequestProperty ("Content-Type", "application/json");
			
			// Configuration des headers
            for (String key : headers.keySet()) {
            	// These are set after the defaults, so a caller header replaces Content-Type or
            	// Accept-Encoding.
            	conn.setRequestProperty(key, headers.get(key));
            }
			
			// Get response
			InputStream in = conn.getInputStream();
			// No charset is given, so the platform default is used.
			InputStreamReader isr = new InputStreamReader(in);
			BufferedReader reader = new BufferedReader(isr);
			StringBuffer responseAux = new StringBuffer();
			String data = reader.readLine();
			while (data != null) {
				// Each line, the last included, ends with "\n". post uses '\r' instead.
				responseAux.append(data+"\n");
				data = reader.readLine();
			}
			
			in.close();
			response = responseAux.toString();
			
    		// Display return in Logs Cat
			Logs.log(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
	
	/**
	 * Execute a POST request to the server
	 * @return
	 * 		Response body, or an empty string on error
	 */
	public String post()
	{
		String response = "";
		
		try {
			// Create parameters in POST
			String post = "";
            int i=0;
            for (String key : parameters.keySet()) {
        	   String parameter = (i == 0)?"":"&";
        	   parameter += key + "=" + parameters.get(key); 
        	   post += parameter;
        	   i++;
            }
            
    		// Display parameters in Logs Cat
			Logs.log(post);
			
			URL url = new URL(uri);
			
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setDoInput(true);
			conn.setDoOutput(true);
			conn.setUseCaches (false);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Accept-Encoding", "identity");
			
			 // Configuration des headers
            for (String key : headers.keySet()) {
            	conn.setRequestProperty(key, headers.get(key));
            }
	    
			// Send post data
	    	DataOutputStream wr = new DataOutputStream(conn.getOutputStream ());
	    	// writeBytes keeps only the low byte of each char, so parameters must be ASCII to
	    	// arrive unchanged.
	    	wr.writeBytes(post);
	    	wr.flush();
	    	wr.close();
	    
			// As in get, a status of 400 or more throws here, so error responses return "".
			InputStream in = conn.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		    String line;
			StringBuffer responseAux = new StringBuffer();
		    
		    while ((line = reader.readLine()) != null)
		    {
		    	responseAux.append(line);
		    	responseAux.append('\r');
		    }
		    
		    reader.close();
		    
		    response = responseAux.toString();
		    
    		// Display return in Logs Cat
			Logs.log(response);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return response;
	}
}
