/* Stand-in for Tencent MTA (analytics): the exception startStatService declares. Nothing is sent anywhere. */
package com.tencent.stat;

public class MtaSDkException extends Exception {

	private static final long serialVersionUID = 1L;
}
