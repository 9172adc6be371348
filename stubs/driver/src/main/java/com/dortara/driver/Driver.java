/*
 * STAND-IN for the haptics SDK's device driver, written for the tests of com.dortara.wrapper: no
 * hardware is driven. It keeps, for the whole process, what a driver would: one actuator (device
 * index 0, handle 0; index -1 and handle 1 are the composite device), the properties set on each
 * device handle, and the effects started, with their states (1 playing, 2 paused, 0 stopped).
 * Nothing ends by the clock. An unknown id, index or handle is refused with a RuntimeException whose
 * message is a VIBE_E_* code. Opening a device with a licence key refuses every key.
 *
 * The 3.3 and 2.0 stand-ins are this class under their own names; the 3.4 stand-in's classes call
 * it.
 */
package com.dortara.driver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Driver {
	private static final int ACTUATORS = 1;
	/** Handle of the composite device; an actuator's handle is its index. */
	private static final int COMPOSITE = ACTUATORS;

	/** Effect kinds beside the Ivt element types. */
	private static final int IVT = 4;
	private static final int STREAM = 5;

	/** The actuator, by capability id: type, effect slots, name, streaming. */
	private static final Object[] CAPABILITIES = {1, 4, "Stand-in actuator", true};

	private static final Map<Integer, Map<Integer, Object>> sProperties = new HashMap<>();
	private static final Map<Integer, Effect> sEffects = new HashMap<>();
	private static int sNextEffect = 1;

	private static final class Effect {
		final int device;
		final int kind;
		int state;

		Effect(int device, int kind, int state) {
			this.device = device;
			this.kind = kind;
			this.state = state;
		}
	}

	static RuntimeException refuse(String code) {
		return new RuntimeException(code);
	}

	/** The state lives in this class for the whole process: there is nothing to set up. */
	public void initialize() {
	}

	public void terminate() {
	}

	public int getDeviceCount() {
		return ACTUATORS;
	}

	/** The handle of a device index, -1 naming the composite device: for an SDK without a key. */
	public int deviceHandle(int index) {
		checkIndex(index);
		return index == -1 ? COMPOSITE : index;
	}

	public int openDevice(int index, String license) {
		checkIndex(index);
		throw refuse("VIBE_E_DEVICE_NEEDS_LICENSE");
	}

	public int openCompositeDevice(int[] indices, int count, String license) {
		if (count != ACTUATORS) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		throw refuse("VIBE_E_DEVICE_NEEDS_LICENSE");
	}

	public void closeDevice(int device) {
		stopAllPlayingEffects(device);
		sProperties.remove(device);
	}

	/** 1 while an effect plays on the actuator, else 0. */
	public int getDeviceState(int index) {
		checkIndex(index);
		for (Effect effect : sEffects.values()) {
			if (effect.state == 1) {
				return 1;
			}
		}
		return 0;
	}

	public boolean getDeviceCapabilityBool(int index, int capability) {
		return capability(index, capability, Boolean.class);
	}

	public int getDeviceCapabilityInt32(int index, int capability) {
		return capability(index, capability, Integer.class);
	}

	public String getDeviceCapabilityString(int index, int capability) {
		return capability(index, capability, String.class);
	}

	public boolean getDevicePropertyBool(int device, int property) {
		return property(device, property, Boolean.class);
	}

	public int getDevicePropertyInt32(int device, int property) {
		return property(device, property, Integer.class);
	}

	public String getDevicePropertyString(int device, int property) {
		return property(device, property, String.class);
	}

	public void setDevicePropertyBool(int device, int property, boolean value) {
		properties(device).put(property, value);
	}

	public void setDevicePropertyInt32(int device, int property, int value) {
		properties(device).put(property, value);
	}

	public void setDevicePropertyString(int device, int property, String value) {
		properties(device).put(property, value);
	}

	public int playMagSweepEffect(int device, int duration, int magnitude, int style, int attackTime,
			int attackLevel, int fadeTime, int fadeLevel) {
		return start(device, Ivt.MAGSWEEP, 1);
	}

	public int playPeriodicEffect(int device, int duration, int magnitude, int period, int styleAndWaveType,
			int attackTime, int attackLevel, int fadeTime, int fadeLevel) {
		return start(device, Ivt.PERIODIC, 1);
	}

	public int playWaveformEffect(int device, byte[] data, int dataSize, int sampleRate, int bitDepth,
			int magnitude) {
		if (data == null || dataSize < 0 || dataSize > data.length || sampleRate <= 0 || bitDepth <= 0) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return start(device, Ivt.WAVEFORM, 1);
	}

	public int playIVTEffect(int device, byte[] ivt, int index) {
		return playIVTEffectRepeat(device, ivt, index, (byte) 0);
	}

	public int playIVTEffectRepeat(int device, byte[] ivt, int index, byte repeat) {
		Ivt.parse(ivt).name(index); // refuses an index past the buffer's effects
		return start(device, IVT, 1);
	}

	/** Stopped until its first sample. */
	public int createStreamingEffect(int device) {
		return start(device, STREAM, 0);
	}

	public void stopAllPlayingEffects(int device) {
		checkHandle(device);
		for (Effect effect : sEffects.values()) {
			if (effect.device == device) {
				effect.state = 0;
			}
		}
	}

	public void modifyPlayingMagSweepEffect(int device, int effect, int duration, int magnitude, int style,
			int attackTime, int attackLevel, int fadeTime, int fadeLevel) {
		modify(device, effect, Ivt.MAGSWEEP);
	}

	public void modifyPlayingPeriodicEffect(int device, int effect, int duration, int magnitude, int period,
			int styleAndWaveType, int attackTime, int attackLevel, int fadeTime, int fadeLevel) {
		modify(device, effect, Ivt.PERIODIC);
	}

	public int getEffectState(int device, int effect) {
		return effect(device, effect).state;
	}

	public void pausePlayingEffect(int device, int effect) {
		Effect playing = effect(device, effect);
		if (playing.state == 1) {
			playing.state = 2;
		}
	}

	public void resumePausedEffect(int device, int effect) {
		Effect paused = effect(device, effect);
		if (paused.state == 2) {
			paused.state = 1;
		}
	}

	public void stopPlayingEffect(int device, int effect) {
		effect(device, effect).state = 0;
	}

	public void playStreamingSample(int device, int effect, byte[] sample, int size) {
		playStreamingSampleWithOffset(device, effect, sample, size, 0);
	}

	public void playStreamingSampleWithOffset(int device, int effect, byte[] sample, int size, int offset) {
		Effect stream = stream(device, effect);
		if (sample == null || size < 0 || offset < 0 || offset + size > sample.length) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		stream.state = 1;
	}

	public void destroyStreamingEffect(int device, int effect) {
		stream(device, effect);
		sEffects.remove(effect);
	}

	public byte[] initializeIVTBuffer(int size) {
		return Ivt.timeline(size).toBytes();
	}

	public int getIVTEffectCount(byte[] ivt) {
		return Ivt.parse(ivt).count();
	}

	public int getIVTEffectDuration(byte[] ivt, int index) {
		return Ivt.parse(ivt).duration(index);
	}

	public int getIVTEffectIndexFromName(byte[] ivt, String name) {
		return Ivt.parse(ivt).indexOf(name);
	}

	public String getIVTEffectName(byte[] ivt, int index) {
		return Ivt.parse(ivt).name(index);
	}

	public int getIVTEffectType(byte[] ivt, int index) {
		return Ivt.parse(ivt).type(index);
	}

	/** From the effect's first MagSweep element. */
	public void getIVTMagSweepEffectDefinition(byte[] ivt, int index, int[] duration, int[] magnitude,
			int[] style, int[] attackTime, int[] attackLevel, int[] fadeTime, int[] fadeLevel) {
		fill(Ivt.parse(ivt).element(index, Ivt.MAGSWEEP), duration, magnitude, style, attackTime, attackLevel,
				fadeTime, fadeLevel);
	}

	/** From the effect's first Periodic element, whose period comes before its magnitude. */
	public void getIVTPeriodicEffectDefinition(byte[] ivt, int index, int[] duration, int[] magnitude,
			int[] period, int[] styleAndWaveType, int[] attackTime, int[] attackLevel, int[] fadeTime,
			int[] fadeLevel) {
		fill(Ivt.parse(ivt).element(index, Ivt.PERIODIC), duration, period, magnitude, styleAndWaveType,
				attackTime, attackLevel, fadeTime, fadeLevel);
	}

	public int getIVTSize(byte[] ivt, int length) {
		return parse(ivt, length).size();
	}

	/** The first int names the timeline effect; gives the new bytes. */
	public byte[] insertIVTElement(byte[] ivt, int length, int effect, int[] element) {
		Ivt buffer = parse(ivt, length);
		buffer.insert(effect, element, null);
		return buffer.toBytes();
	}

	/** The effect, then the element's place in its timeline. */
	public int[] readIVTElement(byte[] ivt, int length, int effect, int place) {
		return parse(ivt, length).read(effect, place);
	}

	public byte[] removeIVTElement(byte[] ivt, int length, int effect, int place) {
		Ivt buffer = parse(ivt, length);
		buffer.remove(effect, place);
		return buffer.toBytes();
	}

	public void saveIVTFile(byte[] ivt, String path) {
		Ivt.parse(ivt);
		try (FileOutputStream out = new FileOutputStream(path)) {
			out.write(ivt);
		} catch (IOException e) {
			throw refuse("VIBE_E_FAIL");
		}
	}

	public void deleteIVTFile(String path) {
		new File(path).delete();
	}

	/** Each out-parameter in turn takes the element's next field, from slot 2 on. */
	private static void fill(int[] element, int[]... outs) {
		for (int i = 0; i < outs.length; i++) {
			outs[i][0] = element[2 + i];
		}
	}

	private static Ivt parse(byte[] ivt, int length) {
		if (ivt == null || length != ivt.length) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return Ivt.parse(ivt);
	}

	private static void checkIndex(int index) {
		if (index < -1 || index >= ACTUATORS) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
	}

	private static void checkHandle(int device) {
		if (device < 0 || device > COMPOSITE) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
	}

	private static <T> T capability(int index, int capability, Class<T> type) {
		checkIndex(index);
		if (capability < 0 || capability >= CAPABILITIES.length || !type.isInstance(CAPABILITIES[capability])) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return type.cast(CAPABILITIES[capability]);
	}

	private static Map<Integer, Object> properties(int device) {
		checkHandle(device);
		return sProperties.computeIfAbsent(device, d -> new HashMap<>());
	}

	/** A property never set, or set with another type, is refused. */
	private static <T> T property(int device, int property, Class<T> type) {
		Object value = properties(device).get(property);
		if (!type.isInstance(value)) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return type.cast(value);
	}

	private static int start(int device, int kind, int state) {
		checkHandle(device);
		sEffects.put(sNextEffect, new Effect(device, kind, state));
		return sNextEffect++;
	}

	private static Effect effect(int device, int handle) {
		Effect effect = sEffects.get(handle);
		if (effect == null || effect.device != device) {
			throw refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return effect;
	}

	private static Effect stream(int device, int handle) {
		Effect effect = effect(device, handle);
		if (effect.kind != STREAM) {
			throw refuse("VIBE_E_INCOMPATIBLE_EFFECT_TYPE");
		}
		return effect;
	}

	/** Only a playing or paused effect of the same kind can change. */
	private static void modify(int device, int handle, int kind) {
		Effect effect = effect(device, handle);
		if (effect.state == 0) {
			throw refuse("VIBE_E_NOT_PLAYING");
		}
		if (effect.kind != kind) {
			throw refuse("VIBE_E_INCOMPATIBLE_EFFECT_TYPE");
		}
	}
}
