/*
 * Default manager whose status callback does nothing; subclasses override webSocketReciveStatus to
 * react to WebSocket events.
 */
package com.solrevik.api.WebSocketModule;

public class WebSocketManagerFather implements SocketMessageInterface {


    public WebSocketManagerFather() {
        super();
    }


    @Override
    public void webSocketReciveStatus(MyWebSocketClient.WEB_SOCKET_CONNECT_STATUS status, String message) {
    }

}
