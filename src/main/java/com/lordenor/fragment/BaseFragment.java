/*
 * Creates a fragment of the given subclass by reflection and attaches the argument bundle, so the
 * subclass needs an accessible no-argument constructor.
 */
package com.lordenor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class BaseFragment extends Fragment{
	
	public static  <T extends BaseFragment> BaseFragment newInstance(Bundle args,Class<T> c) throws java.lang.InstantiationException, IllegalAccessException {
		BaseFragment fragment = c.newInstance();
		fragment.setArguments(args);
		return fragment;
	}
}
