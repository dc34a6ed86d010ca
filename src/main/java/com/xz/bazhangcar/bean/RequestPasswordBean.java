/*
 * Builds a password request carrying a password and an int Type, serialized by BaseModel.toJson;
 * Type is sent as 0 when not set.
 */
package com.xz.bazhangcar.bean;

public class RequestPasswordBean extends BaseModel{
    private String PassWord;
    /**
     * 请求类型
     */
    private int Type;
	public void setPassWord(String PassWord) {
		this.PassWord = PassWord;
	}
	public void setType(int Type) {
		this.Type = Type;
	}
	public String getPassWord() {
		return PassWord;
	}
	public int getType() {
		return Type;
	}
    
}
