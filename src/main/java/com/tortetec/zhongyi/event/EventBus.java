/*
 * Routes app-wide events. register attaches one EventReceiver to LocalBroadcastManager for a fixed
 * set of action strings, and send and sendAction broadcast intents through it. The receiver hands
 * each delivered intent back to dispatch, which calls the listeners stored for that action. The
 * listener map is guarded by its own lock, so listeners can be added or removed from any thread.
 * register must run before send does anything; intents sent earlier are dropped.
 */
package com.tortetec.zhongyi.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 事件总线
 * <p>全局事件侦听，业务广播都会由这里分发。</p>
 */
public final class EventBus {

	/** 单例，全局唯一 */
	private static final EventBus instance = new EventBus();

	/**
	 * Maps each action to its listeners in the order they were added; a list can be left empty
	 * after removals, and dispatch treats that like a missing entry.
	 */
	private final HashMap<String/*Action*/, List<EventListener>> listeners
			= new HashMap<String, List<EventListener>>();

	private LocalBroadcastManager broadcastManager;

	BroadcastReceiver receiver;

	/**
	 * Set once by register and never cleared, so later register calls with another context are
	 * ignored.
	 */
	private boolean registered;

	private EventBus() {
		this.registered = false;
		receiver = new EventReceiver(this);
	}

	public static EventBus getInstance(){
		return instance;
	}

	/**
	 * 注册广播接收器
	 * */
	public synchronized void register(Context context) {
		if(!registered) {
			registered = true;
			// Only these 19 actions reach dispatch; a listener added for any other action is
			// stored but never called through the broadcast path.
			IntentFilter filter = new IntentFilter();
			filter.addAction("com.tortetec.zhongyi.event.exit");
			filter.addAction("com.tortetec.zhongyi.event.addShop");
			filter.addAction("com.tortetec.zhongyi.event.add_ad_success");
			filter.addAction("com.tortetec.zhongyi.event.event_user_login");
			filter.addAction("com.tortetec.zhongyi.event.event_user_logout");
			filter.addAction("com.tortetec.zhongyi.event.event_user_update");
			filter.addAction("com.tortetec.zhongyi.event.add_comment");
			filter.addAction("com.tortetec.zhongyi.event.add_article");
			filter.addAction("com.tortetec.zhongyi.event.done_personal_profile");
			filter.addAction("com.tortetec.zhongyi.event.done_perfect_register");
			filter.addAction("com.tortetec.zhongyi.event.done_sign");
			filter.addAction("com.tortetec.zhongyi.event.event_add_attention");
			filter.addAction("com.tortetec.zhongyi.event.event_cancel_attention");
			filter.addAction("com.tortetec.zhongyi.event.edit_shop");
			filter.addAction("com.tortetec.zhongyi.event.event_add_product");
			filter.addAction("com.tortetec.zhongyi.event.event_edit_product");
			filter.addAction("com.tortetec.zhongyi.event.event_shop_status_change");
			filter.addAction("com.tortetec.zhongyi.event.event_product_order_used");
			filter.addAction("com.tortetec.zhongyi.event.event_product_order_expiring");

			// broadcastManager stays null until here, which is why send checks registered first.
			broadcastManager = LocalBroadcastManager.getInstance(context);
			broadcastManager.registerReceiver(receiver, filter);
		}
	}

	public void send(Intent intent) {
		if(registered) {
			broadcastManager.sendBroadcast(intent);
		}
	}
	public void sendAction(String action) {
		send(new Intent(action));
	}

	/**
	 * 添加一个对[action]的侦听
	 * @param action 要监听的广播事件
	 * @param l 侦听回调
	 * */
	public void addListener(String action, EventListener l) {
		if (action == null || l == null) {
			return;
		}
		synchronized(listeners) {
			List<EventListener> receivers = listeners.get(action);
			if (receivers == null) {
				receivers = new LinkedList<EventListener>();
				listeners.put(action, receivers);
			}
			// There is no duplicate check, so adding the same listener twice makes it run twice
			// per event.
			receivers.add(l);
		}
	}
	/**
	 * 取消一个对[action]的侦听
	 * @param action 要监听的广播事件
	 * @param l 侦听回调
	 * */
	public void removeListener(String action, EventListener l) {
		if (action == null || l == null) {
			return;
		}
		synchronized(listeners) {
			List<EventListener> receivers = listeners.get(action);
			if (receivers != null) {
				// Removes only one occurrence; a missing action or listener does nothing.
				receivers.remove(l);
			}
		}
	}

	final void dispatch(Intent intent) {
		String action = intent.getAction();
		// Listeners are copied under the lock and called after it is released, so a callback may
		// add or remove listeners without a ConcurrentModificationException and without blocking
		// other threads; such changes take effect from the next event.
		List<EventListener> receivers = new LinkedList<EventListener>();
		synchronized(listeners) {
			List<EventListener> br = listeners.get(action);
			if (br == null || br.isEmpty()) {
				return;
			}
			for (EventListener one : br) {
				receivers.add(one);
			}
		}

		for (EventListener one : receivers) {
			if(one != null) {
				one.onEvent(intent);
			}
		}
	}
}
