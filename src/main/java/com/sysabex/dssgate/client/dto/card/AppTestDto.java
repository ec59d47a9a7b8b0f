package com.sysabex.dssgate.client.dto.card;

import java.io.Serializable;

/**
 * One app test entry of the gateway.
 */
public class AppTestDto implements Serializable {

    private static final long serialVersionUID = 1L;

}
