/*
 * Plain holder for the fields of one payment order, all kept as strings; they can be set through
 * the public fields or the matching setters.
 */
package com.brabetia.sdk.params;

public class PayParams {
	/**
	 * The amount is also a string here, so any parsing or format check is left to whoever reads
	 * these fields.
	 */
	public String server_id, token, money, role_name, extra_info, pay_type;

	public void setServer_id(String server_id) {
		this.server_id = server_id;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setRole_name(String role_name) {
		this.role_name = role_name;
	}

	public void setExtra_info(String extra_info) {
		this.extra_info = extra_info;
	}

	public void setPay_type(String pay_type) {
		this.pay_type = pay_type;
	}
}
