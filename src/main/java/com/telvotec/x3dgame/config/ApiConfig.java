/*
 * Holds the name of an API implementation class and a mock flag, both public and mutable, and
 * prints them in a brace-delimited form.
 */
package com.telvotec.x3dgame.config;

public class ApiConfig {
    public String implApiClass;
    public boolean isMock;

    public ApiConfig(String implApiClass, boolean isMock) {
        this.implApiClass = implApiClass;
        this.isMock = isMock;
    }

    public String toString() {
        return "{ implApiClass: " + this.implApiClass + ", isMock: " + this.isMock + " }";
    }
}
