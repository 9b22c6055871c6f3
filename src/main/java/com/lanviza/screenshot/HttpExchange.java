/*
 * Holds the headers, body and response handler of one HTTP exchange, fixed at construction, plus a
 * response byte array that stays null until setResponse stores it.
 */
package com.lanviza.screenshot;

import com.lanviza.library.http.ResponseHandler;

import java.util.Map;

public class HttpExchange {
    public final Map<String, String> headers;
    public final byte[] body;
    public final ResponseHandler config;

    public byte[] response;

    public HttpExchange(Map<String, String> headers, byte[] body, ResponseHandler config) {
        this.headers = headers;
        this.body = body;
        this.config = config;
    }

    public void setResponse(byte[] responseBody)
    {
        response = responseBody;
    }

    public byte[] getResponse()
    {
        return response;
    }
}
