/*
 * Validates 18-digit ID numbers and widens 15-digit ones. Both go through checkCode, which weights
 * the first 17 digits by POWER, sums them and maps the sum mod 11 through CHECK_CODE.
 */
package com.garrotec.universalquery.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**<p><b>批注：</b>身份证号码校验：17位数字加校验码，出生日期须为真实日期
 *</p>*/
public class IdcardUtils {

	/** 前17位的加权因子 */
	private static final int[] POWER = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
	/** 加权和模11对应的校验码 */
	private static final char[] CHECK_CODE = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

	/** 校验18位身份证号码 */
	public static boolean checkIDCard(String idcard) {
		if (idcard == null || !idcard.matches("\\d{17}[0-9Xx]")) {
			return false;
		}
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		// Strict parsing rejects a date such as 19900230 instead of rolling it into March.
		format.setLenient(false);
		try {
			format.parse(idcard.substring(6, 14));
		} catch (ParseException e) {
			return false;
		}
		return Character.toUpperCase(idcard.charAt(17)) == checkCode(idcard.substring(0, 17));
	}

	/** 15位身份证号码转为18位：年份前补19，末尾加校验码；不是15位数字时返回null */
	public static String IdCard15to18(String idcard) {
		if (idcard == null || !idcard.matches("\\d{15}")) {
			return null;
		}
		// The two-digit year always gets 19 in front, so 440106850612123 becomes 44010619850612123
		// before its check character is added.
		String id17 = idcard.substring(0, 6) + "19" + idcard.substring(6);
		return id17 + checkCode(id17);
	}

	private static char checkCode(String id17) {
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id17.charAt(i) - '0') * POWER[i];
		}
		return CHECK_CODE[sum % 11];
	}
}
