package com.ralvavio.statusv2;

/**
 * Base address that every request path is appended to; it must end in "/".
 */
public class Config {
    public static final String URL = "https://leads-portal.example/API/";
}
