package com.lannodex.core.api;

import unnamed.kv2;
import unnamed.lv2;
import unnamed.ov2;
import unnamed.rv2;
import unnamed.rx1;
import unnamed.tv2;
import unnamed.vx1;

/**
 * MQTT client whose operations wait on the returned token for the client's configured time.
 */
public class KBMMqttClient extends kv2 {
    public KBMMqttClient(String serverURI, String clientId, lv2 persistence) throws rv2 {
        super(serverURI, clientId, persistence);
    }

    public vx1 publish(ov2 message, rx1 listener) throws rv2 {
        vx1 token = aClient.P(message, null, listener);
        token.a(f());
        return token;
    }

    /**
     * Unlike publish, this drops the token, so the caller sees only the wait and any rv2 thrown.
     */
    public void subscribe(String topicFilter, tv2 qos, rx1 listener) throws rv2 {
        aClient.Q0(topicFilter, qos, null, listener).a(f());
    }
}
