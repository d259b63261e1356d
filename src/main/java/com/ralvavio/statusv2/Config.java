package com.ralvavio.statusv2;

/**
 * Base address that every request path is appended to; it must end in "/". The JVM system
 * property statusv2.url points a run at another backend.
 */
public class Config {
    public static final String URL = System.getProperty("statusv2.url", "https://leads-portal.example/API/");
}
