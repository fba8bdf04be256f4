/*
 * The MQTT broker KBMMqttClient talks to: the served Moquette broker, in memory on a free loopback port.
 */
package com.lannodex.server;

import io.moquette.broker.Server;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Properties;

public class MqttBroker {
    public static String start() throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", String.valueOf(port));
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        Server server = new Server();
        server.startServer(config);
        return "tcp://127.0.0.1:" + port;
    }
}
