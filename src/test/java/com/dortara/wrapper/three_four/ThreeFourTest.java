/*
 * Runs the wrapper on the 3.4 SDK classes: the version checker must report THREE_FOUR, devices
 * open without a licence, and properties and capabilities are read back. The shared DeviceChecks
 * must pass, waveforms included. A timeline with a waveform element is built, saved, loaded and
 * played, and the library's built-in effects are loaded and played.
 */
package com.dortara.wrapper.three_four;

import static com.dortara.wrapper.DeviceChecks.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortara.wrapper.Device;
import com.dortara.wrapper.DeviceChecks;
import com.dortara.wrapper.IVTBuffer;
import com.dortara.wrapper.IVTWaveformElement;
import com.dortara.wrapper.TouchSenseVersionChecker;
import com.dortara.wrapper.WaveformEffectDefinition;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * All SDK stand-ins on the class path: the facade runs on 3.4.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeFourTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void sdk34IsFoundAndOpensDevices() {
		assertEquals(TouchSenseVersionChecker.TouchSenseVersion.THREE_FOUR, TouchSenseVersionChecker.GetVersion());
		// Without an index the composite device opens; it is closed at once.
		Device.newDevice(context).close();
		Device device = Device.newDevice(context, 0);
		device.setPropertyInt32(7, 42);
		// Each property is read back with the type it was set with.
		device.setPropertyString(8, "strong");
		assertEquals(42, device.getPropertyInt32(7));
		assertEquals("strong", device.getPropertyString(8));
		assertTrue(device.getCapabilityInt32(1) > 0);
		device.close();
		// After close the device's properties are gone, so reading one is refused.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> device.getPropertyInt32(7));
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> Device.newDevice(context, 1));
	}

	@Test
	public void effectsPlayAndAreControlled() {
		Device device = Device.newDevice(context, 0);
		DeviceChecks.effectsPlayAndAreControlled(device);
		// Waveforms play on 3.4; ThreeThreeTest expects 3.3 to refuse the same call.
		assertTrue(device.playWaveformEffect(new WaveformEffectDefinition(new byte[16], 16, 8000, 8, 9000, 0)).isPlaying());
		DeviceChecks.streamingEffectTakesSamples(device);
	}

	@Test
	public void timelineIsBuiltSavedLoadedAndPlayed() throws Exception {
		IVTBuffer timeline = DeviceChecks.editedTimeline();
		byte[] samples = new byte[800];
		// One nonzero sample makes the data comparison below able to fail.
		samples[5] = 99;
		IVTWaveformElement waveform = new IVTWaveformElement(700, new WaveformEffectDefinition(samples, 800, 8000, 8, 9000, 0));
		timeline.insertElement(0, waveform);
		// The waveform at 700 comes after the periodic at 0 and the MagSweep at 300 left by
		// editedTimeline, so it is at place 2.
		IVTWaveformElement read = (IVTWaveformElement) timeline.readElement(0, 2);
		assertArrayEquals(waveform.getBuffer(), read.getBuffer());
		// Reading through the buffer returns the samples, which IVTElement.newIVTElement alone
		// does not.
		assertArrayEquals(samples, read.getDefinition().getData());

		File track = new File(folder.getRoot(), "timeline.ivt");
		timeline.saveHapticTrack(track.getPath());
		IVTBuffer loaded = new IVTBuffer(Files.readAllBytes(track.toPath()));
		// The waveform starts at 700 and its 800 samples at 8000 per second add 100, giving the
		// 800 expected.
		DeviceChecks.timelineQueries(loaded, 800);
		Device device = Device.newDevice(context, 0);
		assertTrue(device.playIVTEffect(loaded, 0).isPlaying());
		assertTrue(device.playIVTEffectRepeat(loaded, 0, (byte) 3).isPlaying());
		// The loaded buffer has only effect 0.
		assertRefused("VIBE_E_INVALID_ARGUMENT", () -> device.playIVTEffect(loaded, 1));

		ImmVibe library = new ImmVibe();
		library.getInstance(context);
		library.deleteIVTFile(track.getPath());
		assertFalse(track.exists());
	}

	@Test
	public void builtInEffectsLoadAndPlay() {
		ImmVibe library = new ImmVibe();
		library.getInstance(context);
		assertEquals(1, library.getDeviceCount());
		IVTBuffer builtIn = new IVTBuffer(library.getBuiltInEffects());
		assertTrue(builtIn.getEffectCount() > 1);
		// Looking up the name of effect 1 must give index 1 back.
		int index = builtIn.getEffectIndexFromName(builtIn.getEffectName(1));
		assertEquals(1, index);
		assertTrue(Device.newDevice(context, 0).playIVTEffect(builtIn, index).isPlaying());
	}
}
