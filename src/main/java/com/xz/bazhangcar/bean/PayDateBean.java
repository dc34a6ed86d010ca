/*
 * Holds a payment setup reply as public fields: key strings, a parameter string, a message, its
 * code and a success flag.
 */
package com.xz.bazhangcar.bean;

public class PayDateBean {
	public String privateKey;
	public String paramStr;
	public String publicKey;
	public String message;
	public String messageCode;
	public boolean success;
}
