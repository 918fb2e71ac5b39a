/*
 * Keeps a static per-name counter for acquire and release. Nothing blocks: a name is "locked"
 * while its count is above zero, and unknown names read as 0.
 */
package com.renvibex.utils;

import java.util.HashMap;

public class AndroidMutex
{
	private static HashMap<String, Integer> mutexList = new HashMap<String, Integer>();

	public static void acquire(String lockName)
	{
		Integer current = 0;
		if (mutexList.containsKey(lockName))
		{
			current = mutexList.get(lockName);
		}
		current = current + 1;
		mutexList.put(lockName, current);
	}

	public static void release(String lockName)
	{
		Integer current = 0;
		if (mutexList.containsKey(lockName))
		{
			current = mutexList.get(lockName);
		}
		current = current - 1;

		// An extra release is clamped at zero rather than going negative.
		if (current < 0)
		{
			current = 0;
		}

		mutexList.put(lockName, current);
	}

	public static boolean isLocked(String lockName)
	{
		Integer current = 0;
		if (mutexList.containsKey(lockName))
		{
			current = mutexList.get(lockName);
		}

		return current > 0;
	}

	public static int getMutexValue(String lockName)
	{
		if (mutexList.containsKey(lockName))
		{
			return mutexList.get(lockName);
		}

		return 0;
	}
}
