/*
 * Carries a server reply made of a message, a message code, a success flag and a list of Remind
 * entries.
 */
package com.xz.bazhangcar.bean;

import java.util.List;

public class BaseBean {
	 
	 public String  message;
	 public String messageCode;
	  public boolean success;
	 
	 public List<Remind> data;
}
