/*
 * Single callback through which MyWebSocketClient reports a connection status and, for received
 * messages, their text.
 */
package com.solrevik.api.WebSocketModule;

public interface SocketMessageInterface {
    void webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS status, String message);

}
