/*
 * String map of query parameters that renders itself as a URL-encoded query in a settable charset,
 * which defaults to UTF-8.
 */
package me.belratro.method;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class QueryParams extends HashMap {
    private static final long serialVersionUID = 1L;
    private String charset;

    @Override
    public Object put(Object k, Object v) {
        return putParam((String)k, (String)v);
    }

    public QueryParams() {
        this("UTF-8");
    }

    public QueryParams(String charset) {
        this.charset = charset;
    }

    public void setCharset(String charset) {
        this.charset = charset;
    }

    public String putParam(String k, Object v) {
        return putValue(k, v);
    }

    public String putParam(String k, String v) {
        return putValue(k, v);
    }

    /**
     * A null value stores nothing and returns null, leaving any existing entry for that key in
     * place; other values are stored as their toString.
     */
    private String putValue(String k, Object v) {
        if (v != null) {
            return (String)super.put(k, v.toString());
        }
        return null;
    }

    /**
     * Pairs follow HashMap iteration order, not insertion order; a map holding a mapped to "b c"
     * renders as a=b+c.
     */
    @Override
    public String toString() {
        List params = new ArrayList();
        for (Object key : keySet()) {
            params.add(new BasicNameValuePair((String) key, (String)get(key)));
        }
        return URLEncodedUtils.format(params, this.charset);
    }
}
