package com.xz.bazhangcar.bean;

/**
 * 支付请求实体
 */

public class Payment {
	//合作者身份
	public String partner;
	//卖家账号
	public String seller_id;
	//字符编码
	public String _input_charset;
	//服务端异步通知页面路径
	public String notify_url;
	//商品名称 
	public String subject;
	//交易类型 
	public String payment_type;
	//商户订单号
	public String out_trade_no;
	//商品总价格 
	public String total_fee;
	/**
	 * Every field is a public String, total_fee included, so amounts are held as text.
	 */
	public String service;
	

}
