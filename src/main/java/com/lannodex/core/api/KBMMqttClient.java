package com.lannodex.core.api;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttClientPersistence;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * MQTT client whose operations wait on the returned token for the client's configured time.
 */
public class KBMMqttClient extends MqttClient {
    public KBMMqttClient(String serverURI, String clientId, MqttClientPersistence persistence) throws MqttException {
        super(serverURI, clientId, persistence);
    }

    public IMqttDeliveryToken publish(String topic, MqttMessage message, IMqttActionListener listener) throws MqttException {
        IMqttDeliveryToken token = aClient.publish(topic, message, null, listener);
        token.waitForCompletion(getTimeToWait());
        return token;
    }

    /**
     * Unlike publish, this drops the token, so the caller sees only the wait and any MqttException thrown.
     */
    public void subscribe(String topicFilter, int qos, IMqttActionListener listener) throws MqttException {
        aClient.subscribe(topicFilter, qos, null, listener).waitForCompletion(getTimeToWait());
    }
}
