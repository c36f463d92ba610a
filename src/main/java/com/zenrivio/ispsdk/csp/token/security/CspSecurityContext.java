/*
 * Builds the security tokens for one request. It hashes the body, concatenates the request fields
 * and both passphrases, and hashes the result into a signature hash. That hash goes into a
 * JSON-shaped signature string, which is encrypted with an AES key and IV derived from the
 * passphrases. A random suffix is appended, the whole string is Base64-encoded, and it is returned
 * with the passphrase, client id, API key and extra token. Derived keys are cached in a static map
 * keyed by passphrase. Any failure makes getTokens return null.
 */
package com.zenrivio.ispsdk.csp.token.security;

import android.util.Base64;

import java.util.ArrayList;
import java.util.HashMap;

import javax.crypto.SecretKey;

public class CspSecurityContext {
	public static final String TAG = "CspSecurityContext";
	String passphrase;
	String ivPassphrase;
	String clientId;
	String extraToken;
	String apiKey;
	int iterationCount;
	/**
	 * The constructor does not set this, so it stays false unless other code in the package
	 * assigns it.
	 */
	boolean legacyMode;
	int uniqueStringLength;
	// Derived key and IV, cached per passphrase
	private static HashMap<String, KeyIvPair> keyIvCache = new HashMap<String, KeyIvPair>();

	/**
	 * Keeps the key and IV together, so one cache lookup returns both.
	 */
	private static class KeyIvPair {
		private SecretKey secretKey;
		private byte[] iv;

		public KeyIvPair(SecretKey key, byte[] iv) {
			super();
			this.secretKey = key;
			this.iv = iv;
		}
	}

	public CspSecurityContext(String passphrase, String ivPassphrase,
			String clientId, String extraToken, String apiKey,
			int iterationCount, int uniqueStringLength) {
		super();
		this.passphrase = passphrase;
		this.ivPassphrase = ivPassphrase;
		this.clientId = clientId;
		this.extraToken = extraToken;
		this.apiKey = apiKey;
		this.iterationCount = iterationCount;
		this.uniqueStringLength = uniqueStringLength;
	}

	public SecurityToken[] getTokens(String httpMethod, String requestBody,
			String ldtDate, String machineName, String ipAddress,
			boolean ippOptin) {
		// Passes an empty format, which reformatRequestDate treats the same as null.
		return getTokens(httpMethod, requestBody, ldtDate, machineName,
				ipAddress, ippOptin, "");
	}

	public SecurityToken[] getTokens(String httpMethod, String requestBody,
			String ldtDate, String machineName, String ipAddress,
			boolean ippOptin, String dateFormat) {
		SecurityToken[] securityToken = null;
		String bodyHash = "";
		String requestDate = "";
		try {
			// A null or empty body leaves bodyHash empty, so the body adds nothing to the
			// signature.
			if (requestBody != null && !requestBody.equals("")) {
				bodyHash = CryptoUtils.getHash(requestBody);
			}

			requestDate = CryptoUtils.reformatRequestDate(ldtDate, dateFormat);
			String _msgUniqueID = CryptoUtils.getRandomUniqueString(false, 0);
			String _signatureHashStr = "";

			// Legacy mode blanks the unique id and the date, so both the hash input and the JSON
			// carry them as empty values.
			if (legacyMode) {
				_msgUniqueID = "";
				requestDate = "";
			}

			// The order of concatenation is part of the hash input; swapping any two fields
			// changes the SHA-256 result. A null field is appended as the text "null" by Java
			// string concatenation.
			_signatureHashStr += machineName;
			_signatureHashStr += requestDate;
			_signatureHashStr += ipAddress;
			_signatureHashStr += passphrase;
			_signatureHashStr += ivPassphrase;
			_signatureHashStr += httpMethod;
			_signatureHashStr += _msgUniqueID;
			_signatureHashStr += clientId;
			_signatureHashStr += bodyHash;
			_signatureHashStr = CryptoUtils.getHash(_signatureHashStr);

			// The UTF-8 bytes of the digest string are Base64-encoded, so the hash is encoded
			// twice before it goes into the JSON.
			String _signatureHash = new String(Base64.encodeToString(
					(_signatureHashStr.getBytes("UTF-8")),
					Base64.NO_WRAP));

			String signature = "";
			signature += "{\"";
			signature += "MachineName";
			signature += "\":\"";
			signature += machineName;
			signature += "\",\"";
			signature += "RequestDate";
			signature += "\":\"";
			signature += requestDate;
			signature += "\",\"";
			signature += "IPAddress";
			signature += "\":\"";
			signature += ipAddress;
			signature += "\",\"";
			signature += "MsgUniqueId";
			signature += "\":\"";
			signature += _msgUniqueID;
			signature += "\",\"";
			signature += "HttpMethod";
			signature += "\":\"";
			signature += httpMethod;
			signature += "\",\"";
			signature += "ClientId";
			signature += "\":\"";
			signature += clientId;
			signature += "\",\"";
			signature += "SignatureHash";
			signature += "\":\"";
			signature += _signatureHash;
			signature += "\"}";

			KeyIvPair keyIv;
			// The salt is the first 12 characters of the passphrase
			byte[] salt = passphrase.substring(0, 12).getBytes(
					"UTF-8");
			// A passphrase shorter than 12 characters makes the substring above throw, and the
			// outer catch turns that into a null result.
			keyIv = getOrCreateKeyIvPair(passphrase, salt, iterationCount,
					ivPassphrase);
			// Null means key or IV derivation failed.
			if (keyIv == null) {
				return null;
			}
			// The random suffix of uniqueStringLength characters (at most 32) is added after the
			// Base64 ciphertext and before the outer Base64 encoding.
			String encrString = CryptoUtils.getEncryptedString(signature,
					keyIv.secretKey, keyIv.iv)
					+ CryptoUtils.getRandomUniqueString(true,
							uniqueStringLength);

			String token = new String(Base64.encodeToString(
					encrString.getBytes("UTF8"),
					Base64.NO_WRAP));
			if (token.length() > 0) {
				ArrayList<SecurityToken> tokens = new ArrayList<SecurityToken>();
				// Tokens are added in a fixed order: passphrase, client id, encrypted token, API
				// key, extra token.
				tokens.add(new SecurityToken("",
						passphrase));
				tokens.add(new SecurityToken("",
						clientId));
				tokens.add(new SecurityToken("", token));
				tokens.add(new SecurityToken("",
						apiKey));
				tokens.add(new SecurityToken("",
						extraToken));
				securityToken = new SecurityToken[tokens.size()];
				securityToken = tokens.toArray(securityToken);
				return securityToken;
			}
		} catch (Exception e) {
		}

		return null;
	}

	private synchronized KeyIvPair getOrCreateKeyIvPair(String passphrase,
			byte[] salt, int iterationCount, String ivPassphrase) {
		KeyIvPair keyIv = null;
		// The cache is keyed by passphrase alone, so a later context with the same passphrase but
		// a different ivPassphrase, salt or iteration count reuses the first key and IV.
		if (keyIvCache.containsKey(passphrase)) {
			keyIv = keyIvCache.get(passphrase);
		} else {
			try {
				SecretKey key = CryptoUtils.getEncryptionKey(salt,
						passphrase.toCharArray(), iterationCount);
				byte[] iv = CryptoUtils.getEncryptionIV(salt,
						ivPassphrase.toCharArray(), iterationCount);
				keyIv = new KeyIvPair(key, iv);
			} catch (Exception e) {
				// When derivation fails, null is returned and nothing is cached, so the next call
				// tries the derivation again.
				return keyIv;
			}
			try {
				keyIvCache.put(passphrase, keyIv);
			} catch (Exception e) {
			}
		}
		return keyIv;
	}

}
