/*
 * The MQTT broker KBMMqttClient talks to: the served Moquette broker, in memory on a free loopback port.
 */
package com.lannodex.server;

import io.moquette.broker.Server;

import java.util.Properties;

public class MqttBroker {
    public static String start() throws Exception {
        Properties config = new Properties();
        config.setProperty("host", "127.0.0.1");
        config.setProperty("port", "0");
        config.setProperty("persistence_enabled", "false");
        config.setProperty("telemetry_enabled", "false");
        config.setProperty("allow_anonymous", "true");
        Server server = new Server();
        server.startServer(config);
        // The broker binds a free port itself and records it once bound.
        while (server.getPort() == 0) {
            Thread.sleep(10);
        }
        return "tcp://127.0.0.1:" + server.getPort();
    }
}
