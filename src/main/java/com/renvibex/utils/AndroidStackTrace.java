/*
 * Turns stack frames into text, one StackTraceElement.toString per line, each ending in a line
 * break; an empty array gives an empty string.
 */
package com.renvibex.utils;

public class AndroidStackTrace
{
	/**
	 * One line a frame, each ending with a line break.
	 */
	public static String toString(StackTraceElement[] stackTrace)
	{
		StringBuilder builder = new StringBuilder();
		for (StackTraceElement element : stackTrace)
		{
			builder.append(element.toString()).append('\n');
		}
		return builder.toString();
	}
}
