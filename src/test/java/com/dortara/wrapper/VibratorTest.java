/*
 * Runs the wrapper's Device and IVTBuffer under Robolectric, with Android's Vibrator as the
 * backend, and reads what reached it through ShadowVibrator. A buffer here holds named long[]
 * patterns in the google_vibrator byte layout, which patternBytes builds. The tests cover that
 * layout, playing a pattern once or forever, saving and deleting a track, and delayed playback
 * timed by the main Looper. Operations this backend lacks must fail with VIBE_E_NOT_SUPPORTED.
 */
package com.dortara.wrapper;

import static com.dortara.wrapper.DeviceChecks.MAGSWEEP;
import static com.dortara.wrapper.DeviceChecks.PERIODIC;
import static com.dortara.wrapper.DeviceChecks.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.dortara.wrapper.google_vibrator.ImmVibe;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVibrator;

/**
 * No SDK on the class path: the facade runs on Android's Vibrator.
 */
@RunWith(RobolectricTestRunner.class)
public class VibratorTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * The shadow keeps only the last vibration, so each assertion sees only the most recent call.
	 */
	private final ShadowVibrator vibrator = shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));

	/** Named patterns, as bytes of the Vibrator backend's layout. */
	private static byte[] patternBytes(long[][] pattern, String... names) {
		// This is the google_vibrator buffer, a different class from the wrapper's IVTBuffer of
		// the same simple name, hence the full name.
		com.dortara.wrapper.google_vibrator.IVTBuffer patterns = new com.dortara.wrapper.google_vibrator.IVTBuffer();
		patterns.setIVTBufferFromPatternsAndNames(pattern, names);
		return patterns.getBuffer();
	}

	private static byte[] twoPatterns() {
		// The patterns sum to 0 + 100 + 50 + 200 = 350 for tap and 20 + 300 = 320 for hold, the
		// durations that the tests expect.
		return patternBytes(new long[][] {{0, 100, 50, 200}, {20, 300}}, "tap", "hold");
	}

	@Test
	public void vibratorServesWhenNoSdkIsFound() {
		assertEquals(TouchSenseVersionChecker.TouchSenseVersion.NOT_FOUND, TouchSenseVersionChecker.GetVersion());
		Device device = Device.newDevice(context, 0);
		assertEquals(1, device.getState());
		device.close();
		// Without an index a composite device is requested, which this backend does not offer.
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> Device.newDevice(context));
		// There is one actuator, so index 1 is out of range.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> Device.newDevice(context, 1));
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> device.getPropertyInt32(0));
	}

	@Test
	public void basicEffectsVibrateForTheirDurations() {
		Device device = Device.newDevice(context, 0);
		device.playMagSweepEffect(MAGSWEEP);
		// The vibration time is the definition's duration, 300, and 500 for the Periodic effect
		// after it.
		assertEquals(MAGSWEEP.getDuration(), vibrator.getMilliseconds());
		device.playPeriodicEffect(PERIODIC);
		assertEquals(PERIODIC.getDuration(), vibrator.getMilliseconds());
		// A duration of Integer.MAX_VALUE is refused as not supported rather than as an invalid
		// argument.
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> device.playMagSweepEffect(
				new MagSweepEffectDefinition(Integer.MAX_VALUE, 10000, 0, 0, 0, 0, 0, 0)));
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> device.playWaveformEffect(
				new WaveformEffectDefinition(new byte[8], 8, 8000, 8, 10000, 0)));
	}

	@Test
	public void bufferEffectsPlayOnceOrForever() {
		IVTBuffer buffer = new IVTBuffer(twoPatterns());
		assertEquals(2, buffer.getEffectCount());
		assertEquals("hold", buffer.getEffectName(1));
		assertEquals(1, buffer.getEffectIndexFromName("hold"));
		assertEquals(350, buffer.getEffectDuration(0));
		assertEquals(320, buffer.getEffectDuration(1));
		Device device = Device.newDevice(context, 0);
		device.playIVTEffect(buffer, 0);
		assertArrayEquals(new long[] {0, 100, 50, 200}, vibrator.getPattern());
		// -1 is Android's value for a pattern that plays once.
		assertEquals(-1, vibrator.getRepeat());
		// (byte) 255 is -1 as a Java byte; it plays the pattern forever, which Android gets as
		// repeat index 0.
		device.playIVTEffectRepeat(buffer, 1, (byte) 255);
		assertArrayEquals(new long[] {20, 300}, vibrator.getPattern());
		assertEquals(0, vibrator.getRepeat());
		// A finite repeat count such as 3 is refused; only once or forever can be played.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> device.playIVTEffectRepeat(buffer, 0, (byte) 3));
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> device.playIVTEffect(buffer, 2));
		// An unknown name fails with VIBE_E_FAIL instead of returning an index.
		assertRefused("VIBE_E_FAIL", () -> buffer.getEffectIndexFromName("knock"));

		IVTBuffer empty = new IVTBuffer(patternBytes(new long[][] {{}}, "nothing"));
		assertEquals(0, empty.getEffectDuration(0));
		device.playIVTEffect(empty, 0);
		// The empty pattern sends nothing, so the last pattern recorded is still hold's.
		assertArrayEquals(new long[] {20, 300}, vibrator.getPattern());
	}

	@Test
	public void savedTrackLoadsBackAndIsDeleted() throws Exception {
		File track = new File(folder.getRoot(), "track.ivt");
		new IVTBuffer(twoPatterns()).saveHapticTrack(track.getPath());
		IVTBuffer loaded = new IVTBuffer(Files.readAllBytes(track.toPath()));
		// twoPatterns builds a new array on each call, so the comparison is by content.
		assertArrayEquals(twoPatterns(), loaded.getBuffer());
		ImmVibe library = new ImmVibe();
		// getInstance runs before getDeviceCount and deleteIVTFile are called.
		library.getInstance(context);
		assertEquals(1, library.getDeviceCount());
		library.deleteIVTFile(track.getPath());
		assertFalse(track.exists());
	}

	@Test
	public void patternBufferHasItsByteLayout() throws Exception {
		// The layout is the pattern count as an int, then for each pattern its name in writeUTF
		// form, its length as an int and its longs.
		DataInputStream bytes = new DataInputStream(new ByteArrayInputStream(twoPatterns()));
		assertEquals(2, bytes.readInt());
		assertEquals("tap", bytes.readUTF());
		assertEquals(4, bytes.readInt());
		assertEquals(0, bytes.readLong());
		assertEquals(100, bytes.readLong());
		com.dortara.wrapper.google_vibrator.IVTBuffer buffer = new com.dortara.wrapper.google_vibrator.IVTBuffer();
		assertRefused("VIBE_E_INVALID_ARGUMENT",
				() -> buffer.setIVTBufferFromPatternsAndNames(new long[1][], new String[2]));
		// Thirty bytes break off inside tap's third long: 4 for the count, 5 for the name, 4 for
		// the length and 2 × 8 for two longs make 29.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> buffer.setIVTBuffer(Arrays.copyOf(twoPatterns(), 30)));
		// The refused calls leave the buffer empty.
		assertEquals(0, buffer.getEffectCount());
		buffer.setIVTBuffer(twoPatterns());
		// A pattern is reported as a MagSweep definition whose duration is the pattern's sum, 350.
		assertEquals(350, buffer.getMagSweepEffectDefinitionAtIndex(0).getDuration());
		assertRefused("VIBE_E_INCOMPATIBLE_EFFECT_TYPE", () -> buffer.getPeriodicEffectDefinitionAtIndex(0));
	}

	@Test
	public void delayedEffectWaitsForTheDelayAndStopAllCancelsIt() {
		Device device = Device.newDevice(context, 0);
		device.setMsDelay(100);
		EffectHandle delayed = device.playMagSweepEffectDelayed(MAGSWEEP);
		// A delayed effect that has not started yet cannot be paused.
		assertRefused("VIBE_E_EFFECT_IS_PENDING", delayed::pause);
		// After 99 of the 100 units nothing has played; one more unit starts the MagSweep.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(99));
		assertNotEquals(MAGSWEEP.getDuration(), vibrator.getMilliseconds());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
		assertEquals(MAGSWEEP.getDuration(), vibrator.getMilliseconds());
		// Once an effect has played, it leaves the pending list.
		assertEquals(0, device.mPendingEffects.size());

		device.playPeriodicEffectDelayed(PERIODIC);
		device.stopAllPlayingEffects();
		// Idling 200 passes the 100 delay, so a vibration of 500 would have shown if
		// stopAllPlayingEffects had not cancelled the pending effect.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertNotEquals(PERIODIC.getDuration(), vibrator.getMilliseconds());
	}

	@Test
	public void delayedEffectOnAThreadWithoutLooperPlaysAtOnce() throws Exception {
		Device device = Device.newDevice(context, 0);
		device.setMsDelay(100);
		// A plain Thread has no Looper, so the delayed call plays at once; join makes sure it has
		// returned before the check.
		Thread caller = new Thread(() -> device.playPeriodicEffectDelayed(PERIODIC));
		caller.start();
		caller.join();
		assertEquals(PERIODIC.getDuration(), vibrator.getMilliseconds());
	}
}
