/*
 * Holds one process-wide table from names to NativeHandler objects. Java registers handlers; the
 * game reaches them by name through invoke. sendToUnity carries messages the other way.
 */
package com.telvotec.x3dgame.lib;

import com.unity3d.player.UnityPlayer;

import java.util.HashMap;

/**
 * Calls between the game and Java: the game calls registered handlers by name, and Java sends
 * messages to Unity's GameMain object.
 */
public class NativeBridge {
	private static NativeBridge instance;
	private HashMap<String, NativeHandler> handlers = new HashMap<String, NativeHandler>();

	/**
	 * synchronized, so two first calls cannot create two instances, each with its own handler map.
	 */
	public static synchronized NativeBridge getInstance() {
		if (instance == null)
			instance = new NativeBridge();
		return instance;
	}

	/**
	 * A later handler under the same name replaces the earlier one.
	 */
	public void registerHandler(String name, NativeHandler handler) {
		handlers.put(name, handler);
	}

	/**
	 * Returns the handler's answer, or null when no handler has that name.
	 */
	public String invoke(String name, String param1, String param2) {
		NativeHandler handler = handlers.get(name);
		if (handler == null)
			return null;
		// Both parameters pass through unchanged; whatever the handler returns, null included, is
		// the answer.
		return handler.handle(param1, param2);
	}

	public void sendToUnity(String method, String message) {
		// Targets the Unity object named GameMain; method names its method and message is the
		// single string argument.
		UnityPlayer.UnitySendMessage("GameMain", method, message);
	}
}
