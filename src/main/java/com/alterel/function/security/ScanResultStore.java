/*
 * Keeps scan results in arrival order in a list, plus a map from unique key to result. Trust list
 * packages are pre-registered in the map as null entries. A result whose key is already mapped,
 * trusted ones included, replaces the map entry without entering the list.
 */
package com.alterel.function.security;

import android.text.TextUtils;

import com.alterel.function.security.data.TrustItem;
import com.alterel.function.security.model.ScanResultModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanResultStore
{
	List<ScanResultModel> resultList = new ArrayList<ScanResultModel>();
	HashMap<String, ScanResultModel> resultMap = new HashMap<String, ScanResultModel>();

	public synchronized void addTrustItems(List<TrustItem> trustItems)
	{
		if (trustItems == null)
			return;

		for (TrustItem item : trustItems)
		{
			if (item == null)
				continue;

			String pkg = item.getPackageName();
			if (!TextUtils.isEmpty(pkg))
				resultMap.put(pkg, null);
		}
	}

	public synchronized void clear()
	{
		resultList.clear();
		resultMap.clear();
	}

	/**
	 * Updates only the map, so a result put here is not listed, but later additions with its key
	 * count as already known.
	 */
	public synchronized void putResult(ScanResultModel result)
	{
		if (result == null || result.getUniqueKey() == null)
			return;

		resultMap.put(result.getUniqueKey(), result);
	}

	public synchronized boolean addOrUpdateResult(ScanResultModel result)
	{
		if (result == null)
			return false;

		String key = result.getUniqueKey();

		// null这种情况按照新事件处理
		if (key == null || !resultMap.containsKey(key))
		{
			resultList.add(result);
			if (key != null)
				resultMap.put(key, result);
			return true;
		}

		resultMap.put(key, result);

		return false;
	}

	/**
	 * Returns the backing list itself, not a copy, and without taking the lock.
	 */
	public List<ScanResultModel> getResultList()
	{
		return resultList;
	}

	public synchronized boolean isEmpty()
	{
		return resultList.size() == 0;
	}
}
