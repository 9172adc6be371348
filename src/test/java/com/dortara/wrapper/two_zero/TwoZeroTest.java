/*
 * Runs the wrapper on the 2.0 SDK, which has no composite device and refuses single devices for
 * the licence. Its buffers can be read, played and saved, but the wrapper cannot create or edit
 * them there. For that reason the effect bytes are built with the driver's Ivt class, one element
 * per effect, and the device tests use a handle set behind the licence check as in ThreeThreeTest.
 */
package com.dortara.wrapper.two_zero;

import static com.dortara.wrapper.DeviceChecks.assertRefused;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.dortara.driver.Ivt;
import com.dortara.wrapper.DeviceChecks;
import com.dortara.wrapper.IVTBuffer;
import com.dortara.wrapper.IVTRepeatElement;
import com.dortara.wrapper.TouchSenseVersionChecker;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * SDK 2.0 found: single devices only, opened with a licence key that the code does not hold, so
 * the device tests go on behind that check with the actuator's handle.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoZeroTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final Context context = RuntimeEnvironment.getApplication();

	private Device deviceBehindLicence() {
		Device device = new Device();
		assertRefused("VIBE_E_DEVICE_NEEDS_LICENSE", () -> device.newDevice(context, 0));
		device.mDeviceHandle = 0;
		return device;
	}

	@Test
	public void sdk20IsFoundWithoutCompositeDevices() {
		assertEquals(TouchSenseVersionChecker.TouchSenseVersion.TWO_ZERO, TouchSenseVersionChecker.GetVersion());
		// Unlike 3.3, the composite device is refused as not supported, before any licence check.
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> com.dortara.wrapper.Device.newDevice(context));
		assertRefused("VIBE_E_DEVICE_NEEDS_LICENSE", () -> com.dortara.wrapper.Device.newDevice(context, 0));
	}

	@Test
	public void effectsPlayAndAreControlledBehindTheLicence() {
		Device device = deviceBehindLicence();
		device.setPropertyInt32(5, 7000);
		assertEquals(7000, device.getPropertyInt32(5));
		// Capability 3 is a boolean that must be true.
		assertTrue(device.getCapabilityBool(3));
		DeviceChecks.effectsPlayAndAreControlled(device);
		DeviceChecks.streamingEffectTakesSamples(device);
	}

	@Test
	public void driverBytesAreQueriedSavedAndPlayedButNotEdited() throws Exception {
		Ivt ivt = new Ivt(256);
		// The array holds type, time 0, then the fields from slot 2: duration 40 and magnitude
		// 9000, which getMagnitude reads back.
		int[] click = {Ivt.MAGSWEEP, 0, 40, 9000, 0, 0, 0, 0, 0, 0};
		ivt.insert(ivt.addEffect("Click"), click, null);
		// The array holds type, time 100, duration 400, then 20 and 5000; the driver fills period
		// from slot 3, so period is 20, and the duration is 100 + 400 = 500.
		ivt.insert(ivt.addEffect("Hum"), new int[] {Ivt.PERIODIC, 100, 400, 20, 5000, 1, 0, 0, 0, 0, 0}, null);
		IVTBuffer buffer = new IVTBuffer(ivt.toBytes());
		assertEquals(2, buffer.getEffectCount());
		assertEquals("Hum", buffer.getEffectName(1));
		assertEquals(1, buffer.getEffectIndexFromName("Hum"));
		assertEquals(500, buffer.getEffectDuration(1));
		// An effect built from one element reports that element's type.
		assertEquals(Ivt.MAGSWEEP, buffer.getEffectType(0));
		assertEquals(9000, buffer.getMagSweepEffectDefinitionAtIndex(0).getMagnitude());
		assertEquals(20, buffer.getPeriodicEffectDefinitionAtIndex(1).getPeriod());
		assertTrue(deviceBehindLicence().playIVTEffectRepeat(buffer, 1, (byte) 2).isPlaying());

		File track = new File(folder.getRoot(), "effects.ivt");
		buffer.saveHapticTrack(track.getPath());
		// The saved file holds exactly the buffer's bytes.
		assertArrayEquals(buffer.getBuffer(), Files.readAllBytes(track.toPath()));
		ImmVibe library = new ImmVibe();
		library.getInstance(context);
		assertEquals(1, library.getDeviceCount());
		library.deleteIVTFile(track.getPath());
		assertFalse(track.exists());

		// An empty timeline cannot be created on 2.0, and inserting into a loaded buffer is
		// refused as well.
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> new IVTBuffer(256));
		assertRefused("VIBE_E_NOT_SUPPORTED", () -> buffer.insertElement(0, new IVTRepeatElement(0, 1, 40)));
	}
}
