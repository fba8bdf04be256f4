/*
 * Server base addresses; getBaseUrl falls back to the first when none is stored.
 */
package com.lannodex.core.api;

public class LannoDexConstants {
    public static String[] BASE_URLS = {"https://chat-server.example", "https://auth.chat-server.example", "https://widget.chat-server.example"};
}
