/*
 * One reminder made of an int type code and its text content, as carried in BaseBean's data list.
 */
package com.xz.bazhangcar.bean;

public class Remind {
	 /**
	 * 提醒类型
	 */
	public  int type;
	 
	 public String content;
}
