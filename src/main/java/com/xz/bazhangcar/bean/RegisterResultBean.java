package com.xz.bazhangcar.bean;

/**
 * 注册返回结果：success、message 和新用户的 userID
 */
public class RegisterResultBean extends LoginResultBean {
}
