/*
 * STAND-IN for the haptics SDK's IVT buffers, written for the tests of com.dortara.wrapper: the
 * layout is this stand-in's own, not the maker's. A buffer has a fixed capacity (the length of its
 * byte array) and holds a list of named effects, each a timeline of elements kept as the int arrays
 * of the wrapper's IVT*Element.getBuffer layout (type, time, then the element's fields), with the
 * sample bytes of waveform elements beside them.
 *
 * Bytes: int bytes in use, int effect count, then per effect its UTF name, int element count and
 * per element: int value count, the values, int sample count (-1 for none), the samples. The rest
 * of the capacity is zero.
 */
package com.dortara.driver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public final class Ivt {
	/** Element types, and the types of effects made of one such element. */
	public static final int PERIODIC = 0;
	public static final int MAGSWEEP = 1;
	public static final int REPEAT = 2;
	public static final int WAVEFORM = 3;
	/** Type of an effect that is more than one element (a lone repeat element is one too). */
	public static final int TIMELINE = 2;

	/** Value count of each element type, as IVT*Element.getBuffer writes them. */
	private static final int[] LENGTHS = {11, 10, 4, 8};

	private final int capacity;
	private final List<Effect> effects = new ArrayList<>();

	private static final class Effect {
		final String name;
		final List<int[]> elements = new ArrayList<>();
		final List<byte[]> samples = new ArrayList<>();

		Effect(String name) {
			this.name = name;
		}
	}

	/** An empty buffer of the given capacity, with no effects. */
	public Ivt(int capacity) {
		this.capacity = capacity;
		fit();
	}

	/** One empty timeline effect in a buffer of the given capacity. */
	public static Ivt timeline(int capacity) {
		Ivt ivt = new Ivt(capacity);
		ivt.addEffect("Timeline");
		return ivt;
	}

	public static Ivt parse(byte[] bytes) {
		if (bytes == null) {
			throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
		}
		Ivt ivt = new Ivt(bytes.length);
		try {
			DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes));
			int used = in.readInt();
			int count = in.readInt();
			for (int i = 0; i < count; i++) {
				Effect effect = new Effect(in.readUTF());
				int elements = in.readInt();
				for (int j = 0; j < elements; j++) {
					int[] values = new int[bounded(in.readInt(), LENGTHS[0])];
					for (int k = 0; k < values.length; k++) {
						values[k] = in.readInt();
					}
					int sampleCount = in.readInt();
					byte[] samples = sampleCount < 0 ? null : new byte[bounded(sampleCount, bytes.length)];
					if (samples != null) {
						in.readFully(samples);
					}
					effect.elements.add(values);
					effect.samples.add(samples);
				}
				ivt.effects.add(effect);
			}
			if (used != ivt.size()) {
				throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
			}
		} catch (IOException | RuntimeException e) {
			throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return ivt;
	}

	/** A count read from bytes, refused past what the buffer can hold. */
	private static int bounded(int count, int limit) {
		if (count > limit) {
			throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return count;
	}

	/** Adds an empty effect and gives its index. */
	public int addEffect(String name) {
		effects.add(new Effect(name));
		try {
			fit();
		} catch (RuntimeException e) {
			effects.remove(effects.size() - 1);
			throw e;
		}
		return effects.size() - 1;
	}

	/** Inserts after the elements of the same or an earlier time; refused past the capacity. */
	public void insert(int effectIndex, int[] values, byte[] samples) {
		Effect effect = effect(effectIndex);
		if (values == null || values.length < 2 || values[0] < 0 || values[0] >= LENGTHS.length
				|| values.length != LENGTHS[values[0]] || values[1] < 0
				|| (values[0] == WAVEFORM && (values[4] <= 0 || values[5] <= 0))) {
			throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
		}
		int place = 0;
		while (place < effect.elements.size() && effect.elements.get(place)[1] <= values[1]) {
			place++;
		}
		effect.elements.add(place, values.clone());
		effect.samples.add(place, samples == null ? null : samples.clone());
		try {
			fit();
		} catch (RuntimeException e) {
			remove(effectIndex, place);
			throw e;
		}
	}

	public int[] read(int effectIndex, int place) {
		return effect(effectIndex).elements.get(place(effectIndex, place)).clone();
	}

	/** The sample bytes of a waveform element, else null. */
	public byte[] samples(int effectIndex, int place) {
		byte[] samples = effect(effectIndex).samples.get(place(effectIndex, place));
		return samples == null ? null : samples.clone();
	}

	public void remove(int effectIndex, int place) {
		Effect effect = effect(effectIndex);
		place(effectIndex, place);
		effect.elements.remove(place);
		effect.samples.remove(place);
	}

	public int count() {
		return effects.size();
	}

	public String name(int effectIndex) {
		return effect(effectIndex).name;
	}

	public int indexOf(String name) {
		for (int i = 0; i < effects.size(); i++) {
			if (effects.get(i).name.equals(name)) {
				return i;
			}
		}
		throw Driver.refuse("VIBE_E_FAIL");
	}

	/** The latest end among the effect's elements, in milliseconds. */
	public int duration(int effectIndex) {
		int duration = 0;
		for (int[] values : effect(effectIndex).elements) {
			duration = Math.max(duration, values[1] + length(values));
		}
		return duration;
	}

	private static int length(int[] values) {
		switch (values[0]) {
		case REPEAT:
			// The section of the given duration plays once, then repeatCount more times.
			return values[3] * (values[2] + 1);
		case WAVEFORM:
			// data size bytes of bitDepth-bit samples at sampleRate samples a second
			return (int) (values[3] * 8L / values[5] * 1000 / values[4]);
		default:
			return values[2];
		}
	}

	public int type(int effectIndex) {
		List<int[]> elements = effect(effectIndex).elements;
		return elements.size() == 1 ? elements.get(0)[0] : TIMELINE;
	}

	/** The first element of the given type in the effect; refused where it has none. */
	public int[] element(int effectIndex, int type) {
		for (int[] values : effect(effectIndex).elements) {
			if (values[0] == type) {
				return values.clone();
			}
		}
		throw Driver.refuse("VIBE_E_INCOMPATIBLE_EFFECT_TYPE");
	}

	/** Bytes in use. */
	public int size() {
		return body().length + 4;
	}

	public byte[] toBytes() {
		byte[] body = body();
		return ByteBuffer.allocate(capacity).putInt(body.length + 4).put(body).array();
	}

	private void fit() {
		if (capacity < size()) {
			throw Driver.refuse("VIBE_E_INSUFFICIENT_BUFFER");
		}
	}

	private byte[] body() {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeInt(effects.size());
			for (Effect effect : effects) {
				out.writeUTF(effect.name);
				out.writeInt(effect.elements.size());
				for (int i = 0; i < effect.elements.size(); i++) {
					int[] values = effect.elements.get(i);
					out.writeInt(values.length);
					for (int value : values) {
						out.writeInt(value);
					}
					byte[] samples = effect.samples.get(i);
					out.writeInt(samples == null ? -1 : samples.length);
					if (samples != null) {
						out.write(samples);
					}
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	private Effect effect(int effectIndex) {
		if (effectIndex < 0 || effectIndex >= effects.size()) {
			throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return effects.get(effectIndex);
	}

	private int place(int effectIndex, int place) {
		if (place < 0 || place >= effect(effectIndex).elements.size()) {
			throw Driver.refuse("VIBE_E_INVALID_ARGUMENT");
		}
		return place;
	}
}
