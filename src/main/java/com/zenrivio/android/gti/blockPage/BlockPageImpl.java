/*
 * Builds the URLs for the block page and details page shown for risky URLs, and keeps short-lived
 * tokens that let a later request prove it came from a block page. getBlockPage checks the rating
 * and the configured base URL, then buildParameter gathers the page fields into JSON, makes a
 * token, stores it with its creation time in BlockTokenStorage and records it against the original
 * URL. encryptParameter turns that JSON into an AES, Base64 and URL-encoded query value.
 * verifyUrlToken later accepts a token only while it is under five minutes old, and
 * updateTokenTime can age a token out early; every token storage read or write is synchronized on
 * the storage object.
 */
package com.zenrivio.android.gti.blockPage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.zenrivio.android.debug.Tracer;
import com.zenrivio.android.gti.GtiRating.Risk;
import com.zenrivio.android.gti.internal.utils.Utils;
import com.zenrivio.android.gti.rating.UrlRating;
import com.zenrivio.android.gti.settings.BlockTokenStorage;
import com.zenrivio.android.gti.settings.GtiConfigUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;

public final class BlockPageImpl {
	/**
	 * JSON key for the open-anyway flag written into the block page parameter.
	 */
	public static final String HIDE_OPEN_ANYWAY = "HideOpenAnyway";
	private Context context = null;
	private BlockTokenStorage tokenStorage = null;
	/**
	 * Original URL to the token of the latest block page; buildParameter clears it before each
	 * put, so it holds at most one entry.
	 */
	private HashMap<String, String> tokenUrlMap = new HashMap<String, String>();

	/**
	 * Constructor
	 * @param ctx application Context
	 */
	public BlockPageImpl(Context ctx){
		this.context = ctx.getApplicationContext();
		tokenStorage = new BlockTokenStorage(this.context);
		// Construction drops any stored tokens already older than five minutes.
		cleanExpiredTokens();
	}

	/**
	 * Remove all tokens whose life is bigger than 5 minutes
	 */
	private void cleanExpiredTokens(){
		// The storage lock is held for the whole scan, so the other synchronized token methods
		// cannot interleave between reading the map and removing entries.
		synchronized(tokenStorage){
			long curTime = System.currentTimeMillis();
			Map<String, Long> tokens = tokenStorage.getAllToken();
			Set<String> keys = tokens.keySet();
			for (String key: keys){
				long time = tokens.get(key);
				// 5 * 60 * 1000 = 300000 ms; for example, a token stamped 300001 ms ago is
				// removed, while one stamped exactly 300000 ms ago is kept.
				if (curTime - time > 5 * 60 * 1000){
					tokenStorage.removeToken(key);
				}
			}
		}
	}

	private String encryptParameter(String parameter){
		// Key and IV come from GtiConfigUtil as UTF-8 bytes; AES accepts only 16, 24 or 32 byte
		// keys and CBC needs a 16 byte IV, otherwise init throws and the method returns an empty
		// string.
		String key = GtiConfigUtil.getInstance(context).getBlockPageSecKey();
		String vec = GtiConfigUtil.getInstance(context).getBlockPageSecParameter();
		try {
			SecretKeySpec keySpec = new SecretKeySpec(key.getBytes("UTF-8"), "AES");
			IvParameterSpec ivSpec = new IvParameterSpec(vec.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);
			byte[] encrypted = cipher.doFinal(parameter.getBytes());
			// NO_WRAP keeps the Base64 on one line; URL encoding then escapes '+', '/' and '=' so
			// the value can sit in a query string.
			String encoded = Base64.encodeToString(encrypted, Base64.NO_WRAP);
			return URLEncoder.encode(encoded, "UTF-8");
		} catch (Exception e) {
			Tracer.d("BlockPage", "", e);
		}

		return "";
	}

	/**
	 * Build block page parameter
	 */
	private String buildParameter(UrlRating rating, String backUrl, boolean openAnyWayStatus){
		int category;
		// High maps to category 1; any other risk gives 2, which getBlockPage only reaches for
		// Medium.
		if (rating.getRisk().equals(Risk.High)){
			category = 1;  // Dangerous
		} else {
			category = 2;
		}

		String visitUrl = rating.getRedirectUrl().toLowerCase();
		if (!(visitUrl.startsWith("http://") || visitUrl.startsWith("https://"))){
			visitUrl = "http://" + rating.getRedirectUrl();
		} else {
			visitUrl = rating.getRedirectUrl();
		}
		// Same scheme rule for backUrl, which must be non-null.
		String lowerBackUrl = backUrl.toLowerCase();
		if (!(lowerBackUrl.startsWith("http://") || lowerBackUrl.startsWith("https://"))){
			backUrl = "http://" + backUrl;
		}

		String scheme = context.getPackageName();
		String token = generateToken();
		String affid = GtiConfigUtil.getInstance(context).getAffid();
		String productVersion = GtiConfigUtil.getInstance(context).getProductVersion();
		String sdkVersion = GtiConfigUtil.getInstance(context).getGtiSdkVersion();
		// The token is stored with its creation time and tied to the original URL, not to the
		// redirect URL placed in the JSON.
		synchronized(tokenStorage) {
			tokenStorage.putToken(token, System.currentTimeMillis());
			tokenUrlMap.clear();
			tokenUrlMap.put(rating.getOriginalUrl(), token);
		}

		JSONObject jsonParam = new JSONObject();
		try {
			jsonParam.put("Category", category);
			jsonParam.put("Scheme", scheme);
			jsonParam.put("Url", visitUrl);
			jsonParam.put("Token", token);
			jsonParam.put("BackUrl", backUrl);
			jsonParam.put("Affid", affid);
			jsonParam.put("ProductVersion", productVersion);
			jsonParam.put("SDKVersion", sdkVersion);
			jsonParam.put(HIDE_OPEN_ANYWAY, openAnyWayStatus);
		}catch (Exception e){
		}
		// JSONObject.toString escapes '/' as '\/'; stripping every backslash turns those back into
		// plain slashes, and it also drops any other backslash in the values.
		String unescaped = jsonParam.toString();
		unescaped = unescaped.replace("\\", "");
		String parameter = encryptParameter(unescaped);
		if (Tracer.isLoggable("BlockPage", 3)) {
			Tracer.d("BlockPage", "category : " + category);
			Tracer.d("BlockPage", "scheme : " + scheme);
			Tracer.d("BlockPage", "visitUrl : " + visitUrl);
			Tracer.d("BlockPage", "token : " + token);
			Tracer.d("BlockPage", "backUrl : " + backUrl);
			Tracer.d("BlockPage", "affid : " + affid);
			Tracer.d("BlockPage", "HideOpenAnyway : " + openAnyWayStatus);
			Tracer.d("BlockPage", "sdkVersion : " + sdkVersion);
			Tracer.d("BlockPage", "productVersion : " + productVersion);
			Tracer.d("BlockPage", "Json string : " + jsonParam.toString().replace("\\", ""));
			Tracer.d("BlockPage", "parameter : " + parameter);
		}
		return parameter;
	}

	/**
	 * Draws eight characters from a 62-character alphabet with SecureRandom, giving 62^8 (about
	 * 2.18e14) possible tokens.
	 */
	private synchronized String generateToken(){
		final String allChars = "1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		StringBuilder sb = new StringBuilder();

		SecureRandom rand = new SecureRandom();

		while (sb.length() < 8){
			sb.append(allChars.charAt(rand.nextInt(allChars.length())));
		}
		return sb.toString();
	}

	/** 
	 * get block page content
	 * 1. Append parameter to block page base URL
	 * 2. The parameter is AES encrypted and Base64 encoded
	 * @param rating rating of the URL
	 * @param backUrl URL to go back to
	 * @return block page URL, or null
	 */
	public String getBlockPage(UrlRating rating, String backUrl){
		// A null rating or empty original URL yields null, as do an empty base page and any risk
		// other than High or Medium.
		if (null == rating || TextUtils.isEmpty(rating.getOriginalUrl())){
			return null;
		}
		String pageBase = GtiConfigUtil.getInstance(context).getBaseBlockPage();
		final boolean isHideOpenAnywayEnabled = GtiConfigUtil.getInstance(context).getOpenAnyWayStatus();
		
		Risk risk = rating.getRisk();
		if (TextUtils.isEmpty(pageBase)){
			return null;
		}

		if (Risk.High.equals(risk) || Risk.Medium.equals(risk)){
			// Generate parameter and store the token
			String parameter = buildParameter(rating, backUrl, isHideOpenAnywayEnabled);
			// Cleanup runs after the new token is stored; that token is too young to be removed.
			cleanExpiredTokens();
			// The result is the base page followed by "?Parameters=" and the encrypted value,
			// which is empty if encryption failed.
			return pageBase + String.format(Locale.US, "?Parameters=%s", parameter);
		}
		return null;
	}

	/**
	 * get block page details content
	 * @param rating rating of the URL
	 * @return details page URL, or null
	 */
	public String getDetailsPage(UrlRating rating){
		if (null == rating || TextUtils.isEmpty(rating.getOriginalUrl())){
			return null;
		}
		Risk risk = rating.getRisk();
		String pageBase = GtiConfigUtil.getInstance(context).getBaseDetailsPage();
		if (TextUtils.isEmpty(pageBase)){
			return null;
		}

		if (Risk.High.equals(risk) || Risk.Medium.equals(risk)){
			String redirectUrl = rating.getRedirectUrl();
			// Unlike the block page, the details page carries the redirect URL in clear form after
			// Utils.encodeUrl, with no token.
			String content = pageBase + String.format(Locale.US, "?Url=%s", Utils.encodeUrl(redirectUrl));
			return content;
		}
		return null;
	}

	public HashMap<String, String> getTokenUrlMap(){
		// Returns the live field, so callers see later changes made by buildParameter.
		return tokenUrlMap;
	}
	/**
	 * Expire the token mapped to the given URL.
	 * @param url
	 */
	public void updateTokenTime(String url){
		synchronized(tokenStorage){
			// Stamps the URL's token exactly 300000 ms in the past, so the strict "< 300000" test
			// in verifyUrlToken fails and removes it.
			tokenStorage.putToken(tokenUrlMap.get(url), System.currentTimeMillis() - 5 * 60 * 1000);
		}
	}


	/**
	 * Verify token of url
	 * 1. Verify the URL and token
	 * 2. If the token expired, remove it
	 * @param url The unique url that needs to verify
	 * @param token Url passed
	 * @return true, verify success
	 * 		   false, verify fail
	 */
	public boolean verifyUrlToken(String url, String token){
		boolean bRet = false;
		// A null or empty token fails at once, without touching storage.
		if (TextUtils.isEmpty(token)){
			return bRet;
		}
		synchronized(tokenStorage){
			bRet = tokenStorage.isTokenCached(token);
			if (bRet){
				long tokenTime = tokenStorage.getTokenTime(token);
				// Valid only while its age is under 300000 ms; an expired token is removed, so
				// later checks of it fail without a time test.
				if (System.currentTimeMillis() - tokenTime < 5 * 60 * 1000){
					bRet = true;
				} else {
					bRet = false;
					tokenStorage.removeToken(token);
				}
			}
		}
		return bRet;
	}
}
