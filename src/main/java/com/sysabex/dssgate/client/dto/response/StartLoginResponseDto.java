/*
 * Login-start response that extends BaseLoginResponseDto with a list of Account models. toString
 * reads the inherited login fields through the superclass getters and appends a rendering of the
 * account list.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.model.Account;

import java.util.List;

public class StartLoginResponseDto extends BaseLoginResponseDto {

	private static final long serialVersionUID = 1527908768253763975L;
	private List<Account> accountList;

	/**
	 * Returns "accountList null" or "accountList empty" for those two cases. Otherwise it
	 * concatenates each Account's toString with no separator.
	 */
	private String toAccountListStr() {
		if (accountList == null) {
			return "accountList null";
		}
		if (accountList.isEmpty()) {
			return "accountList empty";
		}

		StringBuilder builder = new StringBuilder();

		for (Account dto : accountList) {
			builder.append(dto.toString());
		}
		return builder.toString();
	}

	public List<Account> getAccountList() {
		return accountList;
	}

	public void setAccountList(List<Account> accountList) {
		this.accountList = accountList;
	}

	@Override
	public String toString() {
	
		String strResult = "";
		// Each inherited field is read through its getter and appended in a fixed order, and the
		// account list and closing bracket come last.
		strResult = "StartLoginResponseDto [loginToken=" + super.getLoginToken();
		strResult += ",clientSecret=" + super.getClientSecret();
		strResult += ",email=" + super.getEmail();
		strResult += ",msisdn=" + super.getMsisdn();
		strResult += " encryptedMsisdn=" + super.getEncryptedMsisdn();
		strResult += ",regionCodeId=" + super.getRegionCodeId();
		
		strResult += ",accountList=" + toAccountListStr();
		strResult += "]";

		return strResult;	
	}
}
