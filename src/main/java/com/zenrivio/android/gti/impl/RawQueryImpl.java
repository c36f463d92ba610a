package com.zenrivio.android.gti.impl;

import android.content.Context;
import android.text.TextUtils;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiContentType;
import com.zenrivio.android.gti.GtiRating;
import com.zenrivio.android.gti.content.RawQueryObj;
import com.zenrivio.android.gti.internal.utils.ParsableRating;
import com.zenrivio.android.gti.internal.utils.ReportManager;
import com.zenrivio.android.gti.internal.utils.RequestTool;
import com.zenrivio.android.gti.parser.UrlParser;
import com.zenrivio.android.gti.rating.UrlError;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class <code>RawQueryImpl</code> queries rating for gti content
 */
public class RawQueryImpl
{
	/**
	 * Context used for the parser, request context info and sending requests; the report manager
	 * gets the application context instead.
	 */
	private Context context;
	private ReportManager reportManager;

	/**
	 * construct <code>RawQueryImpl</code> with {&#064;link Context}
	 * 
	 * @param ctx
	 *            -- application context
	 */
	public RawQueryImpl(Context ctx)
	{
		context = ctx;
		reportManager = new ReportManager(context.getApplicationContext());
	}

	/**
	 * Query rating for contents from the GTI server.
	 * 
	 * @param contents -- content object collection, at most 8 items.
	 * @return collection of ratings, or null if no URL content was queried
	 * @throws IllegalArgumentException exception when the input is null, empty or bigger than 8
	 */
	public Collection<GtiRating> query(Collection<RawQueryObj> contents) throws IllegalArgumentException
	{
		if (contents == null)
		{
			throw new IllegalArgumentException("Inputted objects is null!");
		}

		if (contents.size() == 0)
		{
			throw new IllegalArgumentException("Inputted objects is empty!");
		}

		// Callers with more than 8 contents must split them into batches of 8 or fewer.
		if (contents.size() > 8)
		{
			throw new IllegalArgumentException("Inputted objects's size is " + contents.size() + ", bigger than 8.");
		}

		return queryFromServer(contents);
	}

	/**
	 * Query UrlRating for the URL.
	 * Return a {&#064;link GtiRating} which include the UrlRating information.
	 * Return null if no UrlRating found.
	 *
	 * @param gtiContent the content to be queried GTI rating for
	 * @return a GtiRating object
	 */
	public GtiRating query(RawQueryObj gtiContent) throws IllegalArgumentException
	{
		// The single-item path skips the size checks and goes straight to queryFromServer.
		if (gtiContent == null)
		{
			throw new IllegalArgumentException("GtiQuery1 Object is invalid.");
		}
		
		Collection<RawQueryObj> objs = new ArrayList<RawQueryObj>();
		objs.add(gtiContent);

		GtiRating result = null;
		Collection<GtiRating> objRatings = queryFromServer(objs);
		if (objRatings != null && objRatings.size() != 0)
		{
			// queryFromServer always builds an ArrayList, so the cast holds; null comes back when
			// the content is not a URL or has no ID.
			result = ((ArrayList<GtiRating>) objRatings).get(0);
		}
		return result;
	}

	/**
	 * Parses and formats the input RawQueryObj JSONArray to query content request
	 * content
	 * 
	 * @param cos RawQueryObj list
	 * @return formatted query request content
	 */
	private String buildRequestContent(Collection<RawQueryObj> cos)
	{
		// Stays empty if building the JSON fails, and the empty body is still sent.
		String requestContent = "";
		JSONArray q = new JSONArray();
		UrlParser parser = new UrlParser(context);
		for (RawQueryObj co : cos)
		{
			JSONObject jsonObj = parser.getQueryContent(co);
			// Contents the parser cannot turn into JSON are dropped, so q can hold fewer entries
			// than there are ratings.
			if (jsonObj != null)
			{
				q.put(jsonObj);
			}
		}

		try
		{
			// Strips every backslash from the serialized text, including the ones org.json puts
			// before "/".
			requestContent = (buildRequestJson(context, q).toString()).replace("\\", "");
		}
		catch (Exception e)
		{
			// do nothing
		}

		return requestContent;
	}

	/**
	 * builds a json request object with JSONArray objects
	 * 
	 * @param context -- application context
	 * @param q
	 *            -- {@link JSONArray} objects
	 * @return JSONObject -- json object
	 */
	private JSONObject buildRequestJson(Context context, JSONArray q)
	{
		JSONObject obj;
		try
		{
			obj = new JSONObject();

			JSONObject ci = RequestTool.getContextInfo(context);
			obj.put("ci", ci);
			obj.put("q", q);
		}
		catch (JSONException e)
		{
			throw new IllegalArgumentException(e);
		}

		return obj;
	}

	/**
	 * Parse the response and updates the ratings
	 * 
	 * @param objRatings -- GTI ratings
	 * @param result -- response string
	 * @throws JSONException -- exception on JSONObject creation failure
	 */
	private void parseResponse(List<GtiRating> objRatings, String result) throws JSONException
	{
		// The response is a JSON array whose elements are strings, each holding a JSON object.
		JSONArray content = new JSONArray(result);
		for (int i = 0; i < content.length(); i++)
		{
			String c = content.getString(i);
			if (TextUtils.isEmpty(c.toString()))
			{
				continue;
			}

			JSONObject jsonObject = new JSONObject(c);
			// The safe-mode bit in the response-wide ci flag marks every rating; a per-URL aflag
			// can also set it inside parse.
			int rflag = jsonObject.getJSONObject("ci").optInt("rflag");
			boolean safeMode = ((rflag & RequestTool.FLAG_SAFE_MODE) == RequestTool.FLAG_SAFE_MODE);
			JSONArray a = jsonObject.getJSONArray("a");
			// Ratings are matched to entries of "a" by position; if "a" is shorter than the
			// ratings list, nothing is parsed and all ratings keep their defaults.
			if (objRatings.size() <= a.length())
			{
				for (int j = 0; j < objRatings.size(); j++)
				{
					GtiRating objRating = objRatings.get(j);
					JSONObject infoJO = a.getJSONObject(j);
					((ParsableRating) objRating).parse(infoJO);
					if (safeMode)
					{
						((ParsableRating) objRating).setSafeMode(true);
					}
				}
			}

			// Only the first non-empty element is used; later ones are ignored.
			break;
		}
	}

	/**
	 * Return the response code of the specific connection.
	 * 
	 * @param conn -- HttpUrlConnection
	 * @return int -- response code
	 * @throws IOException exception on getResponseCode() failure
	 * 
	 */
	public int getResponseCode(HttpURLConnection conn) throws IOException
	{
		return conn.getResponseCode();
	}

	/**
	 * Send request to GTI Server. Get and parse the responses from GTI Server.
	 * Format the ratings for URLs and return the result to caller.
	 * 
	 * @param objs list of {&#064;link RawQueryObj} to be queried from GTI server
	 * @return a collection of ratings for the URL objects, or null if there
	 *         is no URL object to query
	 */
	public Collection<GtiRating> queryFromServer(Collection<RawQueryObj> objs)
	{
		Collection<RawQueryObj> targetObjs = new ArrayList<RawQueryObj>();
		// Ratings and targetObjs are filled in the same order so response entries can be matched
		// by index.
		List<GtiRating> objRatings = new ArrayList<GtiRating>(8);
		for (RawQueryObj obj : objs)
		{
			if (obj == null)
			{
				continue;
			}

			if (obj.getID() == null)
			{
				continue;
			}

			if (obj.getType() != GtiContentType.URL)
			{
				continue;
			}

			// pre-create a rating for each URL, filled in from the server response
			UrlRatingImpl r = new UrlRatingImpl(obj.getID());
			// Default error; it stays on the rating when the request throws or the response never
			// fills it.
			r.setUrlError(new UrlError(1, -101));

			r.setRedirectedUrl((String) obj.getFinalContents().get(0));
			objRatings.add(r);
			targetObjs.add(obj);
		}

		// Returns null, not an empty list, when no content is a URL.
		if (targetObjs.size() == 0)
		{
			return null;
		}

		// Generate the json content
		String jsonContent = buildRequestContent(targetObjs);
		if (Tracer.isLoggable("RawQueryImpl", 3))
		{
			Tracer.d("RawQueryImpl", "formatRequestContent: " + jsonContent);
		}

		// Send the request to server, and get the response JSON object
		// after send to server, then end the time, and adjust, save relevant data
		long startTime = System.currentTimeMillis();
		HttpURLConnection conn = null;
		try
		{
			conn = RequestTool.sendRequest(context, jsonContent);
			int respCode = getResponseCode(conn);
			if (Tracer.isLoggable("RawQueryImpl", 3))
			{
				Tracer.d("RawQueryImpl", "Query From Server respCode:" + respCode);
			}

			long endTime = System.currentTimeMillis();
			if(reportManager != null)
			{
				// The span covers connecting, sending and waiting for the status; conn.getDate()
				// is the server Date header in ms, or 0 when absent.
				reportManager.updateAndReport(endTime - startTime, conn.getDate());
			}

			// Handle http-error
			if (respCode == HttpURLConnection.HTTP_OK)
			{
				String result = readString(conn);
				if (Tracer.isLoggable("RawQueryImpl", 3))
				{
					Tracer.d("RawQueryImpl", "Response : " + result);
				}

				parseResponse(objRatings, result);
			}
			else
			{
				// update the attributes of UrlRating
				for (int i = 0; i < objRatings.size(); i++)
				{
					// Every entry is a UrlRatingImpl; on an HTTP failure each gets error type 2
					// with the status code.
					if (objRatings.get(i).getType() == GtiContentType.URL)
					{
						((UrlRatingImpl) objRatings.get(i)).setUrlError(new UrlError(2, respCode));
					}
				}
			}
		}
		catch (Exception e)
		{
			// Failures are logged and swallowed; callers still get the ratings with their default
			// errors.
			Tracer.d("RawQueryImpl", e.getMessage(), e);
		}

		if (conn != null)
		{
			// Runs after success and failure alike, since the catch never rethrows.
			conn.disconnect();
		}

		return objRatings;
	}

	/**
	 * Reads the input stream as string
	 * 
	 * @param conn Url connection stream
	 * @return String stream
	 * @throws Exception exception
	 */
	public String readString(URLConnection conn) throws Exception
	{
		BufferedReader reads = new BufferedReader(new InputStreamReader(conn.getInputStream()));
		StringBuilder builder = new StringBuilder();
		String in;
		// readLine drops line breaks, so a multi-line response is joined into one line.
		while ((in = reads.readLine()) != null)
		{
			builder.append(in);
		}

		return builder.toString();
	}
}
