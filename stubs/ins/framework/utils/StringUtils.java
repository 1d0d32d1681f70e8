/*
 * Stand-in for the framework's ins.framework.utils.StringUtils, which can't be had here.
 * It holds only what the tag library calls and hands the work on to commons-lang3.
 */
package ins.framework.utils;

public class StringUtils {
	public static String[] split(String str, String separatorChars) {
		return org.apache.commons.lang3.StringUtils.split(str, separatorChars);
	}
}
