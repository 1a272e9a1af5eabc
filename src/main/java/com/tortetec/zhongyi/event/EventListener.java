/*
 * Callback that EventBus.dispatch invokes with the intent of each matching action.
 */
package com.tortetec.zhongyi.event;

import android.content.Intent;

public interface EventListener {

	public void onEvent(Intent intent);

}
