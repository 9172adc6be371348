/*
 * Runs the wrapper on the 3.3 SDK, which refuses every device open for want of a licence key.
 * deviceBehindLicence takes a three_three.Device, checks that its open is refused, and then sets
 * its handle to 0, the actuator's, so that the shared checks and the timeline tests can still play
 * effects. 3.3 must refuse waveforms, both played and inserted into a timeline, and built-in
 * effects.
 */
package com.dortara.wrapper.three_three;

import static com.dortara.wrapper.DeviceChecks.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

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
 * SDK 3.3 found: opening a device takes a licence key that the code does not hold, so the device
 * tests go on behind that check with the actuator's handle.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreeThreeTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	private Device deviceBehindLicence() {
		Device device = new Device();
		assertRefused("VIBE_E_DEVICE_NEEDS_LICENSE", () -> device.newDevice(context, 0));
		// Only reachable because the test is in the same package as this Device.
		device.mDeviceHandle = 0;
		return device;
	}

	@Test
	public void sdk33IsFoundAndTheLicenceRefusesDevices() {
		assertEquals(TouchSenseVersionChecker.TouchSenseVersion.THREE_THREE, TouchSenseVersionChecker.GetVersion());
		// Both the composite device and device 0 are refused for the licence.
		assertRefused("VIBE_E_DEVICE_NEEDS_LICENSE", () -> com.dortara.wrapper.Device.newDevice(context));
		assertRefused("VIBE_E_DEVICE_NEEDS_LICENSE", () -> com.dortara.wrapper.Device.newDevice(context, 0));
	}

	@Test
	public void effectsPlayAndAreControlledBehindTheLicence() {
		Device device = deviceBehindLicence();
		device.setPropertyBool(3, true);
		assertTrue(device.getPropertyBool(3));
		// Capability 2 is the actuator's name as a string.
		assertEquals("Stand-in actuator", device.getCapabilityString(2));
		DeviceChecks.effectsPlayAndAreControlled(device);
		DeviceChecks.streamingEffectTakesSamples(device);
		assertRefused("VIBE_E_NOT_SUPPORTED",
				() -> device.playWaveformEffect(new WaveformEffectDefinition(new byte[8], 8, 8000, 8, 9000, 0)));
	}

	@Test
	public void timelineIsEditedSavedAndPlayed() throws Exception {
		IVTBuffer timeline = DeviceChecks.editedTimeline();
		// Cloned so that the comparison uses a copy taken before the refused insert.
		byte[] before = timeline.getBuffer().clone();
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> timeline.insertElement(0,
				new IVTWaveformElement(0, new WaveformEffectDefinition(new byte[8], 8, 8000, 8, 9000, 0))));
		// The refused insert leaves the bytes unchanged.
		assertArrayEquals(before, timeline.getBuffer());
		// 600 is the MagSweep's start, 300, plus its duration, 300.
		DeviceChecks.timelineQueries(timeline, 600);

		File track = new File(folder.getRoot(), "timeline.ivt");
		timeline.saveHapticTrack(track.getPath());
		// The saved file holds exactly the buffer's bytes.
		assertArrayEquals(before, Files.readAllBytes(track.toPath()));
		assertTrue(deviceBehindLicence().playIVTEffect(timeline, 0).isPlaying());

		ImmVibe library = new ImmVibe();
		library.getInstance(context);
		assertEquals(1, library.getDeviceCount());
		library.deleteIVTFile(track.getPath());
		assertFalse(track.exists());
		assertRefused("VIBE_E_NOT_SUPPORTED", library::getBuiltInEffects);
	}
}
