/*
 * Holds a single routing-page string with a getter and setter; it is null until set.
 */
package com.sysabex.model;

public class IntermediatePage {
    private String routingPage;

    public String getRoutingPage() {
        return routingPage;
    }

    public void setRoutingPage(String routingPage) {
        this.routingPage = routingPage;
    }
}
