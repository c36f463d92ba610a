package com.zenrivio.android.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;
import java.util.Map;
import java.security.cert.Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocketFactory;

/**
 * Wraps the connection of the network manager: before it connects, the network must meet the
 * constraint (if any); HTTPS already meets secure mode. Each response is traced when network usage
 * logging is on.
 */
final class HttpsConnectionWrapper extends HttpsURLConnection {
    private final HttpsURLConnection d;
    private final ConstraintChecker constraint;
    private final boolean secure;

    HttpsConnectionWrapper(HttpsURLConnection connection, ConstraintChecker constraint, boolean secure) {
        super(connection.getURL());
        this.d = connection;
        this.constraint = constraint;
        this.secure = secure;
    }

    private void check() throws IOException {
        if (constraint != null && !constraint.isSatisfied()) {
            throw new IOException("Network constraint not satisfied for " + d.getURL());
        }
    }

    private void trace() throws IOException {
        if (NetworkUsageTracer.isLoggable()) {
            NetworkUsageTracer.trace(d.getRequestMethod(), String.valueOf(d.getURL()), d.getResponseCode());
        }
    }

    @Override
    public void connect() throws IOException {
        check(); d.connect(); if (!d.getDoOutput()) trace();
    }

    @Override
    public void disconnect() {
        d.disconnect();
    }

    @Override
    public boolean usingProxy() {
        return d.usingProxy();
    }

    @Override
    public InputStream getInputStream() throws IOException {
        check(); InputStream in = d.getInputStream(); trace(); return in;
    }

    @Override
    public OutputStream getOutputStream() throws IOException {
        check(); return d.getOutputStream();
    }

    @Override
    public InputStream getErrorStream() {
        return d.getErrorStream();
    }

    @Override
    public int getResponseCode() throws IOException {
        check(); return d.getResponseCode();
    }

    @Override
    public String getResponseMessage() throws IOException {
        return d.getResponseMessage();
    }

    @Override
    public void setRequestMethod(String method) throws ProtocolException {
        d.setRequestMethod(method);
    }

    @Override
    public String getRequestMethod() {
        return d.getRequestMethod();
    }

    @Override
    public void setRequestProperty(String key, String value) {
        d.setRequestProperty(key, value);
    }

    @Override
    public void addRequestProperty(String key, String value) {
        d.addRequestProperty(key, value);
    }

    @Override
    public String getRequestProperty(String key) {
        return d.getRequestProperty(key);
    }

    @Override
    public Map<String, List<String>> getRequestProperties() {
        return d.getRequestProperties();
    }

    @Override
    public void setConnectTimeout(int timeout) {
        d.setConnectTimeout(timeout);
    }

    @Override
    public int getConnectTimeout() {
        return d.getConnectTimeout();
    }

    @Override
    public void setReadTimeout(int timeout) {
        d.setReadTimeout(timeout);
    }

    @Override
    public int getReadTimeout() {
        return d.getReadTimeout();
    }

    @Override
    public void setDoInput(boolean doInput) {
        d.setDoInput(doInput);
    }

    @Override
    public boolean getDoInput() {
        return d.getDoInput();
    }

    @Override
    public void setDoOutput(boolean doOutput) {
        d.setDoOutput(doOutput);
    }

    @Override
    public boolean getDoOutput() {
        return d.getDoOutput();
    }

    @Override
    public void setUseCaches(boolean useCaches) {
        d.setUseCaches(useCaches);
    }

    @Override
    public boolean getUseCaches() {
        return d.getUseCaches();
    }

    @Override
    public void setInstanceFollowRedirects(boolean follow) {
        d.setInstanceFollowRedirects(follow);
    }

    @Override
    public boolean getInstanceFollowRedirects() {
        return d.getInstanceFollowRedirects();
    }

    @Override
    public void setChunkedStreamingMode(int chunkLength) {
        d.setChunkedStreamingMode(chunkLength);
    }

    @Override
    public void setFixedLengthStreamingMode(int contentLength) {
        d.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setFixedLengthStreamingMode(long contentLength) {
        d.setFixedLengthStreamingMode(contentLength);
    }

    @Override
    public void setIfModifiedSince(long ifModifiedSince) {
        d.setIfModifiedSince(ifModifiedSince);
    }

    @Override
    public void setAllowUserInteraction(boolean allow) {
        d.setAllowUserInteraction(allow);
    }

    @Override
    public URL getURL() {
        return d.getURL();
    }

    @Override
    public String getHeaderField(String name) {
        return d.getHeaderField(name);
    }

    @Override
    public String getHeaderField(int n) {
        return d.getHeaderField(n);
    }

    @Override
    public String getHeaderFieldKey(int n) {
        return d.getHeaderFieldKey(n);
    }

    @Override
    public Map<String, List<String>> getHeaderFields() {
        return d.getHeaderFields();
    }

    @Override
    public int getHeaderFieldInt(String name, int def) {
        return d.getHeaderFieldInt(name, def);
    }

    @Override
    public long getHeaderFieldLong(String name, long def) {
        return d.getHeaderFieldLong(name, def);
    }

    @Override
    public long getHeaderFieldDate(String name, long def) {
        return d.getHeaderFieldDate(name, def);
    }

    @Override
    public int getContentLength() {
        return d.getContentLength();
    }

    @Override
    public long getContentLengthLong() {
        return d.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return d.getContentType();
    }

    @Override
    public String getContentEncoding() {
        return d.getContentEncoding();
    }

    @Override
    public long getDate() {
        return d.getDate();
    }

    @Override
    public long getExpiration() {
        return d.getExpiration();
    }

    @Override
    public long getLastModified() {
        return d.getLastModified();
    }

    @Override
    public String toString() {
        return d.toString();
    }

    @Override
    public String getCipherSuite() {
        return d.getCipherSuite();
    }

    @Override
    public Certificate[] getLocalCertificates() {
        return d.getLocalCertificates();
    }

    @Override
    public Certificate[] getServerCertificates() throws SSLPeerUnverifiedException {
        return d.getServerCertificates();
    }

    @Override
    public void setHostnameVerifier(HostnameVerifier v) {
        d.setHostnameVerifier(v);
    }

    @Override
    public HostnameVerifier getHostnameVerifier() {
        return d.getHostnameVerifier();
    }

    @Override
    public void setSSLSocketFactory(SSLSocketFactory f) {
        d.setSSLSocketFactory(f);
    }

    @Override
    public SSLSocketFactory getSSLSocketFactory() {
        return d.getSSLSocketFactory();
    }

}
