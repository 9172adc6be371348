/*
 * The backend tests pass their own device or buffer to these helpers, which hold every backend to
 * the same rules for playback, streaming and timelines. Failures are checked by their message
 * alone. editedTimeline returns its buffer so that callers can extend it or save it. The expected
 * duration passed to timelineQueries depends on what the caller added: 800 after a waveform in
 * ThreeFourTest, 600 without one in ThreeThreeTest.
 */
package com.dortara.wrapper;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.function.ThrowingRunnable;

/**
 * Checks that the tests of the SDK backends share: each runs them on its own backend.
 */
public final class DeviceChecks {
	/**
	 * Duration 300, magnitude 8000, style 0, attack 20 at level 1000, fade 40 to level 2000,
	 * actuator 0.
	 */
	public static final MagSweepEffectDefinition MAGSWEEP = new MagSweepEffectDefinition(300, 8000, 0, 20, 1000, 40, 2000, 0);
	/**
	 * Duration 500, magnitude 6000, period 25, style and wave type 1, attack 10 and fade 30 both
	 * at level 0, actuator 0.
	 */
	public static final PeriodicEffectDefinition PERIODIC = new PeriodicEffectDefinition(500, 6000, 25, 1, 10, 0, 30, 0, 0);

	public static void assertRefused(String code, ThrowingRunnable call) {
		// Any RuntimeException subclass is accepted, but its message must equal the code exactly.
		assertEquals(code, assertThrows(RuntimeException.class, call).getMessage());
	}

	/** Effects play, pause, resume, change and stop, each through its own handle. */
	public static void effectsPlayAndAreControlled(IDevice device) {
		EffectHandle magSweep = device.playMagSweepEffect(MAGSWEEP);
		EffectHandle periodic = device.playPeriodicEffect(PERIODIC);
		assertTrue(magSweep.isPlaying());
		assertEquals(1, device.getState());
		magSweep.pause();
		assertTrue(magSweep.isPaused());
		assertTrue(periodic.isPlaying());
		magSweep.resume();
		assertEquals(1, magSweep.getState());
		magSweep.modifyPlayingMagSweepEffect(new MagSweepEffectDefinition(600, 9000, 0, 0, 0, 0, 0, 0));
		periodic.modifyPlayingPeriodicEffect(new PeriodicEffectDefinition(700, 9000, 50, 1, 0, 0, 0, 0, 0));
		// The Periodic effect is still playing, so the refusal can only come from the type
		// mismatch.
		assertRefused("VIBE_E_INCOMPATIBLE_EFFECT_TYPE", () -> periodic.modifyPlayingMagSweepEffect(MAGSWEEP));
		magSweep.stop();
		assertEquals(0, magSweep.getState());
		// Once the effect is stopped, a change is refused as not playing, even though the type
		// matches.
		assertRefused("VIBE_E_NOT_PLAYING", () -> magSweep.modifyPlayingMagSweepEffect(MAGSWEEP));
		assertTrue(periodic.isPlaying());
		device.stopAllPlayingEffects();
		assertFalse(periodic.isPlaying());
	}

	/** A streaming effect takes samples until it is destroyed. */
	public static void streamingEffectTakesSamples(IDevice device) {
		byte[] samples = {10, 20, 30, 40};
		EffectHandle stream = device.createStreamingEffect();
		assertFalse(stream.isPlaying());
		stream.playStreamingSample(samples, 4);
		assertTrue(stream.isPlaying());
		stream.playStreamingSampleWithOffset(samples, 2, 2);
		// Two bytes from offset 3 need 2 + 3 = 5 bytes of a 4-byte array, so this is refused,
		// while offset 2 ended exactly on the last byte.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> stream.playStreamingSampleWithOffset(samples, 2, 3));
		stream.destroyStreamingEffect();
		// The destroyed handle is no longer known, hence an invalid argument rather than a type
		// error.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> stream.playStreamingSample(samples, 4));
	}

	/**
	 * Builds a timeline of a periodic, a repeat and a MagSweep element in a new buffer, reads them
	 * back in time order, and removes the repeat.
	 */
	public static IVTBuffer editedTimeline() {
		IVTBuffer buffer = new IVTBuffer(1024);
		int emptySize = buffer.getSize();
		IVTElement[] elements = {new IVTPeriodicElement(0, PERIODIC), new IVTRepeatElement(0, 2, 100),
				new IVTMagSweepElement(300, MAGSWEEP)};
		buffer.insertElement(0, elements[0]);
		buffer.insertElement(0, elements[2]);
		// The elements go in out of order; reading them back must give the periodic and then the
		// repeat, both at time 0, in the order they were inserted, and then the MagSweep at 300.
		buffer.insertElement(0, elements[1]);
		assertTrue(buffer.getSize() > emptySize);
		for (int place = 0; place < elements.length; place++) {
			IVTElement read = buffer.readElement(0, place);
			assertEquals(elements[place].getClass(), read.getClass());
			assertArrayEquals(elements[place].getBuffer(), read.getBuffer());
		}
		// Removing place 1, the repeat, moves the MagSweep up to place 1.
		buffer.removeElement(0, 1);
		assertArrayEquals(elements[2].getBuffer(), buffer.readElement(0, 1).getBuffer());
		return buffer;
	}

	/** The queries of a buffer loaded from the bytes of editedTimeline. */
	public static void timelineQueries(IVTBuffer buffer, int duration) {
		// Every element went into effect 0, so there is exactly one effect.
		assertEquals(1, buffer.getEffectCount());
		assertEquals(0, buffer.getEffectIndexFromName(buffer.getEffectName(0)));
		assertEquals(duration, buffer.getEffectDuration(0));
		assertEquals(2, buffer.getEffectType(0));
		// The definitions are read from the timeline's elements, so they must match the constants
		// that editedTimeline inserted.
		MagSweepEffectDefinition magSweep = buffer.getMagSweepEffectDefinitionAtIndex(0);
		assertEquals(MAGSWEEP.getDuration(), magSweep.getDuration());
		assertEquals(MAGSWEEP.getFadeLevel(), magSweep.getFadeLevel());
		PeriodicEffectDefinition periodic = buffer.getPeriodicEffectDefinitionAtIndex(0);
		assertEquals(PERIODIC.getPeriod(), periodic.getPeriod());
		assertEquals(PERIODIC.getMagnitude(), periodic.getMagnitude());
		assertEquals(PERIODIC.getFadeTime(), periodic.getFadeTime());
	}
}
