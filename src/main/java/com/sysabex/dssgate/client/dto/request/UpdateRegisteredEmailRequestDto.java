/*
 * Carries the e-mail address, next to the fields of BaseRequestDto, as the body that
 * DGService.updateRegisteredEmail posts.
 */
package com.sysabex.dssgate.client.dto.request;

import com.sysabex.dssgate.client.dto.base.BaseRequestDto;

/**
 * Changes the registered e-mail address.
 */
public class UpdateRegisteredEmailRequestDto extends BaseRequestDto {

    private String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
