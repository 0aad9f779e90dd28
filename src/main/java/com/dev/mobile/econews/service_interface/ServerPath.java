/*
 * Holds the server base address as one shared constant string.
 */
package com.dev.mobile.econews.service_interface;

public class ServerPath {
    public static final  String SERVER_URL="https://backend.example/api/";
}
