/*
 * Static helpers used to build request tokens: string digests through MessageDigest,
 * AES/CBC/PKCS5Padding encryption returning Base64 text, derivation of key and IV bytes from a
 * passphrase and salt through SecretKeyFactory and PBEKeySpec, UUID-based random strings, and
 * reformatting of dates into UTC. CspSecurityContext chains them: derive the key and IV, encrypt,
 * then append a random string. getDigest and reformatRequestDate swallow every exception and
 * return a default value instead of throwing.
 */
package com.zenrivio.ispsdk.csp.token.security;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtils {
	public static final String TAG = "CryptoUtils";
	public static final String ALGORITHM = "";
	public static final String ENCODING_TYPE = "UTF-8";
	public static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	/**
	 * Both lengths are in bits, as PBEKeySpec expects: 128 bits gives a 16-byte IV, the AES block
	 * size that CBC requires, and 256 bits gives a 32-byte key.
	 */
	public static final int IV_LENGTH = 128;
	public static final int KEY_LENGTH = 256;
	public static int ITERATION_COUNT = 1000;
	public static final String DATE_FORMAT = "";
	public static final String OBFUSCATED_DATE_FORMAT = "";
	public static final String TIME_ZONE = "UTC";
	
	public static String getHash(String in) {
		return CryptoUtils.sha256Digest(in);
	}
	
	public static String encrypt(Cipher c, String plainText)
			throws UnsupportedEncodingException, BadPaddingException, IllegalBlockSizeException {
		// The text is encoded as UTF-8 before encryption; a null plainText throws a
		// NullPointerException here. NO_WRAP keeps the Base64 output on one line.
		byte[] encryptedText = encrypt(c, plainText.getBytes(ENCODING_TYPE));
		return new String(Base64.encodeToString(encryptedText, Base64.NO_WRAP));
	}
	
	public static byte[] encrypt(Cipher c, byte[] plain)
			throws BadPaddingException, IllegalBlockSizeException {
		byte[] encryptedText = null;
		// Uses whatever mode, key and IV the caller set with init; the Cipher must already be
		// initialized.
		encryptedText = c.doFinal(plain);

		return encryptedText;
	}

	public static String sha256Digest(String in) {
		return getDigest("SHA-256", in, false);
	}

	/**
	 * Any failure, such as an unknown algorithm name or a null input, is caught and an empty
	 * string is returned, so callers get no exception.
	 */
	public static String getDigest(String algorithm, String in, boolean toLowerCase) {
		String digest = "";
		try {
			MessageDigest _md = MessageDigest.getInstance(algorithm);
			_md.update(in.getBytes(ENCODING_TYPE));

			if (toLowerCase) {
				digest = new String(toHex(_md.digest())).toLowerCase();
			} else {
				digest = new String(toHex(_md.digest()));
			}
		} catch (Exception e) {
		}
		return digest;
	}

	/**
	 * UUID text is 36 characters, including 4 dashes. With removeDash, 32 characters remain: a
	 * length of 12 keeps the first 12, and a length of 32 or more keeps all 32. Without removeDash
	 * the length argument is ignored and all 36 characters are returned.
	 */
	public static String getRandomUniqueString(boolean removeDash, int uniqueStringLength) {
		String ret = UUID.randomUUID().toString();

		if (removeDash) {
			ret = ret.replace("-", "");
			if (uniqueStringLength < ret.length()) {
				ret = ret.substring(0, uniqueStringLength);
			}
		}

		return ret;
	}

	/**
	 * Although declared to throw, any parse failure, including a null dateTime, is caught, and the
	 * placeholder text in fdt is returned instead.
	 */
	public static String reformatRequestDate(String dateTime, String dateFormat) throws Exception {
		String fdt = "reformated date";

		if (dateFormat == null || dateFormat.isEmpty()) {
			dateFormat = "";
		}

		try {
			DateFormat inputFormat;
			DateFormat outputFormat;
			dateTime = dateTime.replace("", " ");
			// The input format depends on how many '/' the date contains
			if (dateTime.indexOf("/") == dateTime.lastIndexOf("/")) {
				inputFormat = new SimpleDateFormat("", Locale.US);
			} else {
				inputFormat = new SimpleDateFormat("", Locale.US);
			}
			outputFormat = new SimpleDateFormat(dateFormat, Locale.US);
			// Both formats use UTC, so parsing and formatting apply no time-zone shift.
			outputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
			inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

			String date = dateTime;
			Date strDate = inputFormat.parse(date);
			fdt = outputFormat.format(strDate);
		} catch (Exception e) {
		}

		return fdt;

	}

	public static String toHex(byte[] bytes) {
		// Signum 1 reads the bytes as a non-negative magnitude, so a leading byte with its high
		// bit set does not give a negative number. The padding width is twice the byte count, for
		// example 64 for a 32-byte SHA-256 digest.
		BigInteger bi = new BigInteger(1, bytes);
		return String.format("%0" + (bytes.length << 1) + "", bi);
	}

	public static String getEncryptedString(String message, SecretKey secret, byte[] iv) throws NoSuchAlgorithmException,
			NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
			UnsupportedEncodingException, IllegalBlockSizeException, BadPaddingException {
		String ret;
		// A new Cipher is created on every call, so no cipher state is shared between callers.
		Cipher cipher = Cipher.getInstance(CryptoUtils.TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, secret, new IvParameterSpec(iv));
		ret = CryptoUtils.encrypt(cipher, message);
		return ret;
	}
	
	/**
	 * Synchronized on the class, so this method and getEncryptionKey never derive at the same
	 * time. It returns the raw 16 derived bytes for use as an IV.
	 */
	public static synchronized byte[] getEncryptionIV(byte[] salt,
			char[] passPhrase, int iterationCount) throws InvalidKeySpecException, NoSuchAlgorithmException {

		SecretKeyFactory factory = SecretKeyFactory.getInstance("");
		KeySpec spec = new PBEKeySpec(passPhrase, salt, iterationCount, IV_LENGTH);
		SecretKey tmp = factory.generateSecret(spec);
		byte[] raw = tmp.getEncoded();

		return raw;
	}

	public static synchronized SecretKey getEncryptionKey(byte[] salt,
			char[] passPhrase, int iterationCount) throws InvalidKeySpecException, NoSuchAlgorithmException {
		SecretKey secret = null;

		SecretKeyFactory factory = SecretKeyFactory.getInstance("");
		KeySpec spec = new PBEKeySpec(passPhrase, salt, iterationCount, KEY_LENGTH);
		SecretKey tmp = factory.generateSecret(spec);
		byte[] raw = tmp.getEncoded();
		// The raw derived bytes are wrapped in a new SecretKeySpec rather than returning the
		// factory's key object.
		secret = new SecretKeySpec(raw, "");
		return secret;
	}
}
