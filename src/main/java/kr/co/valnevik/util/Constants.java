/*
 * Holds the logging switch, a constant fixed at true.
 */
package kr.co.valnevik.util;

public class Constants {

	public static final boolean LOG_ENABLED = true;
}
