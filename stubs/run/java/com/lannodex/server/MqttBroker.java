/*
 * The MQTT broker KBMMqttClient talks to: the served Moquette broker, in memory on a loopback port.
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
        return "tcp://127.0.0.1:" + server.getPort();
    }
}
