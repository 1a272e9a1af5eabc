/*
 * Callbacks that BaseRequest uses to report parse, success and error events.
 */
package com.tortetec.zhongyi.api;

import com.android.volley.VolleyError;

public interface ResponseListener<ResponseEntry> {

	void onSuccess(ResponseEntry response);

	void onError(VolleyError error);

	void onParsed(ResponseEntry response);

}
