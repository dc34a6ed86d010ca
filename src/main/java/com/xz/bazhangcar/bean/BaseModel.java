/*
 * Gives subclasses toJson, which serializes the object with Gson and parses that text into a
 * JSONObject, returning null if either step throws.
 */
package com.xz.bazhangcar.bean;

import com.google.gson.Gson;

import org.json.JSONObject;

public class BaseModel {
	public JSONObject toJson(){
		JSONObject json = null;
		try {
			Gson gson = new Gson();
			json = new JSONObject(gson.toJson(this));
		} catch (Exception e) {
		}
		return json;
	}
}
