/*
 * Sends a form-encoded POST and parses the XML answer with SAX. Calls go in order: addParam as
 * often as needed, then execute, then read with a handler, then clean. The response stream from
 * execute is kept in a field that read and clean both use.
 */
package com.renvibex.utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class AndroidHTTPRequest
{
	private DefaultHandler httpDefaultHandler;
	private HttpEntity httpEntity;

	private InputStream httpInputStream;
	private HttpResponse httpResponse;
	private DefaultHttpClient httpClient = new DefaultHttpClient();
	private HttpPost httpRequest;
	private List<NameValuePair> httpParams;

	public AndroidHTTPRequest(String serverURL)
	{
		// Connect timeout only; reading the response has no limit set here.
		HttpConnectionParams.setConnectionTimeout(httpClient.getParams(), 15000); // 15s timeout

		httpRequest = new HttpPost(serverURL);
		httpParams = new ArrayList<NameValuePair>();
		httpRequest.setHeader("Content-Type", "application/x-www-form-urlencoded");
	}

	public void addParam(String key, String value)
	{
		// Parameters keep insertion order, and a key may be added more than once.
		httpParams.add(new BasicNameValuePair(key, value));
	}

	/**
	 * Returns the response body stream, or null on any failure; the error is printed and not
	 * rethrown.
	 */
	public InputStream execute()
	{
		httpInputStream = null;

		try
		{
			httpRequest.setEntity(new UrlEncodedFormEntity(httpParams, "UTF-8"));

			httpResponse = httpClient.execute(httpRequest);

			// The response status is not checked
			httpEntity = httpResponse.getEntity();
			httpInputStream = httpEntity.getContent();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		return httpInputStream;
	}

	/**
	 * True when the whole answer was parsed; false when it could not be read or parsed, and the
	 * handler may then hold partial results.
	 */
	public boolean read(DefaultHandler httpDefaultHandler)
	{
		// Parses the stream from the last execute; execute must have been called first.
		this.httpDefaultHandler = httpDefaultHandler;

		SAXParserFactory spf = SAXParserFactory.newInstance();
		try
		{
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();

			// Never resolve external entities from the response
			xr.setEntityResolver(new EntityResolver()
			{
				public InputSource resolveEntity(String publicId, String systemId)
				{
					// Every external entity resolves to empty input, so nothing is fetched while
					// parsing.
					return new InputSource(new StringReader(""));
				}
			});
			xr.setContentHandler(this.httpDefaultHandler);
			xr.parse(new InputSource(httpInputStream));
			return true;
		}
		catch (ParserConfigurationException e)
		{
		}
		catch (SAXException e)
		{
		}
		catch (IOException e)
		{
		}
		return false;
	}

	/**
	 * Closes the stream and consumes the entity. Any error, including a null stream when execute
	 * failed, is caught and printed.
	 */
	public void clean()
	{
		try
		{
			httpInputStream.close();
			if (httpEntity != null)
			{
				httpEntity.consumeContent();
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
