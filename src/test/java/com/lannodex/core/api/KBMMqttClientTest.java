/*
 * Checks KBMMqttClient against a local MqttBroker. After connecting and subscribing to a wildcard
 * topic, a message published on a matching topic must come back through the callback. Two queues
 * turn the asynchronous Paho callbacks into values the test polls for up to 5 s each, a poll
 * giving null if nothing arrived.
 */
package com.lannodex.core.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lannodex.server.MqttBroker;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;

public class KBMMqttClientTest {
    /**
     * done gets one entry per subscribe or publish outcome; arrived gets one "topic payload" line
     * per received message.
     */
    private final BlockingQueue<String> done = new LinkedBlockingQueue<>(), arrived = new LinkedBlockingQueue<>();

    @Test
    public void aMessagePublishedOnASubscribedTopicComesBack() throws Exception {
        IMqttActionListener listener = new IMqttActionListener() {
            public void onSuccess(IMqttToken token) {
                done.add("done");
            }

            public void onFailure(IMqttToken token, Throwable exception) {
                // A failure is queued too, so the assertion shows "failed: …" with the exception
                // instead of a null after the timeout.
                done.add("failed: " + exception);
            }
        };
        KBMMqttClient client = new KBMMqttClient(MqttBroker.start(), "app-1", new MemoryPersistence());
        client.setCallback(new MqttCallback() {
            public void connectionLost(Throwable cause) {
            }

            public void messageArrived(String topic, MqttMessage message) {
                arrived.add(topic + " " + message);
            }

            public void deliveryComplete(IMqttDeliveryToken token) {
            }
        });
        client.connect();
        // "#" matches every level under chat/acme, so chat/acme/w1 is covered; QoS 1.
        client.subscribe("chat/acme/#", 1, listener);
        assertEquals("done", done.poll(5, TimeUnit.SECONDS));
        // The returned token must already report completion when publish returns.
        assertTrue(client.publish("chat/acme/w1", new MqttMessage("hello".getBytes()), listener).isComplete());
        assertEquals("done", done.poll(5, TimeUnit.SECONDS));
        // MqttMessage prints as its payload text, so the line reads "chat/acme/w1 hello".
        assertEquals("chat/acme/w1 hello", arrived.poll(5, TimeUnit.SECONDS));
        client.disconnect();
    }
}
