/*
 * Response DTO that adds a list of Account models to the base response fields and renders them for
 * logging through toString.
 */
package com.sysabex.dssgate.client.dto.response;

import com.sysabex.dssgate.client.dto.base.BaseResponseDto;
import com.sysabex.dssgate.client.model.Account;

import java.util.List;

public class GetAccountListResponseDto extends BaseResponseDto {

	private static final long	serialVersionUID	= -8250497614654092393L;
	private List<Account> accountList;

	/**
	 * Gives different text for a null list and an empty list. Otherwise it joins each Account's
	 * toString with no separator.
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
		return "GetAccountListResponseDto [accountList=" + toAccountListStr() + "]";
	}
}
