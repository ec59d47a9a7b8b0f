package com.sysabex.dssgate.client.dto.base;

import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Base of the gateway's request bodies; the session itself travels in the cookie. Fields a request
 * leaves unset are not sent, and a request without fields goes out as "{}".
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
public class BaseRequestDto implements Serializable {

    private static final long serialVersionUID = 1L;

}
