package com.tortetec.zhongyi.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Puts fragments into the containers of one screen and remembers which fragments it put there,
 * since this support library's FragmentManager cannot list them.
 */
public class FragmentNavigator {

	private final FragmentManager fragmentManager;
	/** Each fragment shown, with the id of its container, in the order they were shown. */
	private final Map<Fragment, Integer> fragments = new LinkedHashMap<Fragment, Integer>();

	public FragmentNavigator(Context context, FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void addFragment(int containerId, Fragment fragment) {
		fragmentManager.beginTransaction().add(containerId, fragment).commit();
		// Added fragments stack up in the container and stay remembered until a replace without
		// back stack clears that container.
		fragments.put(fragment, containerId);
	}

	public void replaceFragment(int containerId, Fragment fragment) {
		replaceFragment(containerId, fragment, false);
	}

	/**
	 * With addToBackStack, back brings the replaced fragments back, so they stay remembered.
	 */
	public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
		FragmentTransaction transaction = fragmentManager.beginTransaction().replace(containerId, fragment);
		if (addToBackStack) {
			transaction.addToBackStack(null);
		} else {
			Iterator<Integer> it = fragments.values().iterator();
			while (it.hasNext()) {
				// Comparing Integer with int unboxes, so ids outside the Integer cache still
				// match.
				if (it.next() == containerId) {
					it.remove();
				}
			}
		}
		transaction.commit();
		// Put after the removal loop, so the new fragment stays remembered even if it was shown in
		// this container before.
		fragments.put(fragment, containerId);
	}

	/**
	 * The fragments this navigator has shown and not replaced since.
	 */
	public List<Fragment> getFragments() {
		// A copy in the order shown; changing it leaves the navigator as it is.
		return new ArrayList<Fragment>(fragments.keySet());
	}
}
