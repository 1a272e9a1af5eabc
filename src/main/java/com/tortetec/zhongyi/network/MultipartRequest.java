/*
 * Base for Volley POST requests that upload files as a multipart body. Subclasses add their own
 * form parts in buildParts and parse replies in parseNetworkResponse. buildEntity assembles the
 * body, appending files registered through addFile after those parts, and uses a
 * progress-reporting entity whenever a progress listener is present. Every failure reaches
 * handleError as well as the normal error listener.
 */
package com.tortetec.zhongyi.network;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;

/**
 * 上传文件用的请求对象
 */
public abstract class MultipartRequest<T> extends Request<T> {

    private ProgressListener progressListener;

    /**
     * Keyed by part name; Hashtable rejects a null name or file with a NullPointerException, and a
     * repeated name replaces the earlier file.
     */
    private Hashtable<String, File> files;

    public MultipartRequest(String url, Response.ErrorListener errorListener) {
        super(Method.POST, url, errorListener);
        files = new Hashtable<String, File>();
        // Every request starts at 10 s per attempt; getUrl may raise this for uploads.
        setTimeout(10 * 1000);
    }

    @Override
    public String getUrl() {
        // A request with files has its timeout raised to 20 s when this is called before any retry;
        // the retry count stays one.
        if (!files.isEmpty() && getRetryPolicy().getCurrentRetryCount() == 0) {
            setTimeout(20 * 1000);//有文件的延迟大点
        }
        return super.getUrl();
    }

    /**
     * Appended to the URL by the HTTP stack unless null.
     */
    public abstract String getUrlSuffix();

    /**
     * Receives every error of this request.
     */
    public abstract void handleError(VolleyError error);

    @Override
    public void deliverError(VolleyError error) {
        super.deliverError(error);
        // The error listener given to the constructor may be null.
        handleError(error);
    }

    /**
     * Replaces the whole retry policy, which resets its retry count to zero; the new policy allows
     * one retry with a backoff multiplier of 1.
     */
    public final void setTimeout(int time) {
        setRetryPolicy(new DefaultRetryPolicy(time, 1, 1.0F));
    }

    public final void addFile(String name, File file) {
        files.put(name, file);
    }

    public final void clearFiles() {
        files.clear();
    }

    @SuppressWarnings("deprecation")
    public final HttpEntity buildEntity() throws AuthFailureError {
        MultipartEntity entity = null;
        if (progressListener != null) {
        	entity = new ProgressMultipartEntity(progressListener);
        } else {
        	entity = new MultipartEntity();
        }
        try {
        	buildParts(entity);
		} catch (Exception e) {
			throw new AuthFailureError(e.getMessage(), e);
		}
        // File parts follow the subclass's parts; among themselves they come in Hashtable
        // iteration order, not in the order of the addFile calls.
        for (String key : files.keySet()) {
        	File file = files.get(key);
        	entity.addPart(key, new FileBody(file));
		}
        return entity;
    }    
    
    protected abstract void buildParts(MultipartEntity entity) throws UnsupportedEncodingException;

	@Override
	public abstract Response<T> parseNetworkResponse(NetworkResponse response);
	
}
