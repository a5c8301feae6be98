/*
 * Takes the two strings invoke passes in and returns the reply.
 */
package com.telvotec.x3dgame.lib;

/**
 * A native function the game calls by name through NativeBridge.invoke.
 */
public interface NativeHandler {
	String handle(String param, String callbackId);
}
