/*
 * Holds named vibration patterns as two parallel arrays, where index i pairs mNames[i] with
 * mPatterns[i]. The arrays are set by setIVTBufferFromPatternsAndNames, or by setIVTBuffer, which
 * parses the format getBuffer writes: an int count, then for each effect a DataOutput UTF name, an
 * int pattern length and that many longs. Lookups by index or name first check that both arrays
 * exist and match in length. Device reads the arrays through the Pair from getInternalObject. Each
 * effect is exposed as a MagSweep lasting the sum of its pattern, and element editing is not
 * supported.
 */
package com.dortara.wrapper.google_vibrator;

import android.util.Log;

import com.dortara.wrapper.IIVTBufferWrapper;
import com.dortara.wrapper.IVTElement;
import com.dortara.wrapper.MagSweepEffectDefinition;
import com.dortara.wrapper.PeriodicEffectDefinition;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class IVTBuffer implements IIVTBufferWrapper {

	private static final String TAG = IVTBuffer.class.getName();

	/**
	 * Null until a setter succeeds, and reset to null when setIVTBuffer fails to parse. A null
	 * entry stands for an empty pattern.
	 */
	protected long[][] mPatterns = null;
	protected String[] mNames = null;

	public IVTBuffer() {
	}

	@Override
	public Object getInternalObject() {
		// A new Pair on each call, holding references to the current arrays. A later setter call
		// leaves an already returned Pair on the old arrays, while edits inside those arrays show
		// through.
		return new Pair(mNames, mPatterns);
	}

	/**
	 * Fields are typed Object, so readers cast them back, as Device does with mPatterns to
	 * long[][].
	 */
	public static class Pair {
		
		public Object mNames;
		public Object mPatterns;

		public Pair(Object names, Object patterns) {
			mNames = names;
			mPatterns = patterns;
		}
		
	}
	
	public void setIVTBufferFromPatternsAndNames(long[][] patterns, String[] names) {
		// Entries are not checked, so null patterns are accepted and play nothing. The arrays are
		// kept by reference, so later changes by the caller show through.
		if(patterns == null || names == null || patterns.length != names.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		mPatterns = patterns;
		mNames = names;
	}

	@Override
	public void setIVTBuffer(byte[] buffer) {
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
			DataInputStream dis = new DataInputStream(bais);

			// A negative count throws NegativeArraySizeException and a short buffer throws
			// EOFException; the catch below reports both as VIBE_E_INVALID_ARGUMENT. Bytes after
			// the last effect are never read.
			int effectCount = dis.readInt();

			mPatterns = new long[effectCount][];
			mNames = new String[effectCount];

			for(int i = 0; i < effectCount; ++i) {
				mNames[i] = dis.readUTF();

				int patternSize = dis.readInt();

				// A length of 0 or less reads no longs and stores null, so an empty pattern
				// written by getBuffer comes back as null.
				if(patternSize <= 0) {
					mPatterns[i] = null;
				} else {
					mPatterns[i] = new long[patternSize];

					for(int j = 0; j < patternSize; ++j) {
						mPatterns[i][j] = dis.readLong();
					}
				}
			}
		} catch(Throwable e) {
			// Both arrays are cleared so that no partly parsed buffer stays in place, and
			// getEffectCount then reports 0. Catching Throwable also covers a null buffer and
			// memory errors from a huge count.
			mPatterns = null;
			mNames = null;
			String message = "VIBE_E_INVALID_ARGUMENT: Invalid IVT buffer parameter";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}
	}

	@Override
	public void setIVTBufferSize(int size) {
		String message = "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public byte[] getBuffer() {
		// Check for the arrays existence and sameness
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		byte[] buffer = null;

		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			// Example: one effect named "a" with pattern {0, 100} takes 4 bytes of count, 3 of
			// name (a 2-byte length plus 1), 4 of pattern length and 16 of longs, 27 bytes in all.
			dos.writeInt(mPatterns.length);

			for(int i = 0; i < mPatterns.length; ++i) {
				dos.writeUTF(mNames[i]);

				if(mPatterns[i] == null) {
					// Null is written as length 0, which setIVTBuffer reads back as null.
					dos.writeInt(0);
				} else {
					dos.writeInt(mPatterns[i].length);
					for(int j = 0; j < mPatterns[i].length; ++j) {
						dos.writeLong(mPatterns[i][j]);
					}
				}
			}

			dos.flush();
			buffer = baos.toByteArray();
		} catch (Throwable e) {
			// A null name, or one too long to write, cannot be serialized
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer names could not be serialized";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		return buffer;
	}

	@Override
	public int getEffectCount() {
		// Returns 0 instead of throwing when no valid buffer is set, so it can be called before
		// any setter.
		int count = 0;

		if(mPatterns != null && mNames != null &&
				mPatterns.length == mNames.length) {
			count = mPatterns.length;
		}

		return count;
	}

	@Override
	public int getEffectDuration(int effectIndex) {
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		if(effectIndex < 0 || effectIndex >= mPatterns.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: parameter effectIndex is out of bounds";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// Sum all the timings of the pattern
		int duration = 0;
		// On and off times are summed alike, so the pattern {0, 100, 50, 200} gives 350 ms. A null
		// pattern, stored for a zero length, lasts 0 ms.
		for(int i = 0; mPatterns[effectIndex] != null && i < mPatterns[effectIndex].length; ++i) {
			duration += mPatterns[effectIndex][i];
		}

		return duration;
	}

	@Override
	public int getEffectIndexFromName(String effectName) {
		// Check for the arrays existence and sameness
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// Linear search in which the lowest index wins among duplicate names. effectName must not
		// be null, since equals is called on it, while null entries in mNames never match.
		int i = 0;
		for(; i < mPatterns.length; ++i) {
			if(effectName.equals(mNames[i])) {
				break;
			}
		}

		if(i >= mPatterns.length) {
			String message = "VIBE_E_FAIL: Failed to find an effect having the specified name";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_FAIL");
		}

		return i;
	}

	@Override
	public String getEffectName(int effectIndex) {
		// Check for the arrays existence and sameness
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// effectIndex should be a non-negative integer smaller than patterns length
		if(effectIndex < 0 || effectIndex >= mPatterns.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: parameter effectIndex is out of bounds";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		return mNames[effectIndex];
	}

	@Override
	public int getEffectType(int effectIndex) {
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// effectIndex should be a non-negative integer smaller than patterns length
		if(effectIndex < 0 || effectIndex >= mPatterns.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: parameter effectIndex is out of bounds";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// Every effect is reported as a MagSweep effect
		return 1;
	}

	@Override
	public MagSweepEffectDefinition getMagSweepEffectDefinitionAtIndex(int effectIndex) {
		// Validate
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		if(effectIndex < 0 || effectIndex >= mPatterns.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: parameter effectIndex is out of bounds";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// The other properties of the Immersion API are not translatable to the Vibrator API,
		// so a standard effect is returned

		int duration = getEffectDuration(effectIndex);

		// Only the duration differs between effects; for example, pattern {100, 400} yields 500.
		return new MagSweepEffectDefinition(duration, 10000,
								1,
								0,
								0, 0,
								0, 0);
	}

	@Override
	public PeriodicEffectDefinition getPeriodicEffectDefinitionAtIndex(int effectIndex) {
		// Validate
		if(mPatterns == null || mNames == null || mPatterns.length != mNames.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: IVT buffer arrays 'patterns' and 'names' must be same length, and not null";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		if(effectIndex < 0 || effectIndex >= mPatterns.length) {
			String message = "VIBE_E_INVALID_ARGUMENT: parameter effectIndex is out of bounds";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_INVALID_ARGUMENT");
		}

		// Reached only once both checks pass, so a bad index is reported as
		// VIBE_E_INVALID_ARGUMENT before the type mismatch.
		String message = "VIBE_E_INCOMPATIBLE_EFFECT_TYPE: A Vibrator API IVT buffer can only contain MagSweep effects";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_INCOMPATIBLE_EFFECT_TYPE");
	}

	@Override
	public int getSize() {
		String message = "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void insertElement(int index, IVTElement element) {
		// The effect set can only be replaced whole, through the two setters.
		String message = "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public IVTElement readElement(int index, int elementIndex) {
		String message = "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void removeElement(int index, int elementIndex) {
		String message = "VIBE_E_NOT_SUPPORTED: IVT buffer manipulation is not supported with the Vibrator API";
		Log.e(TAG, message);
		throw new RuntimeException("VIBE_E_NOT_SUPPORTED");
	}

	@Override
	public void saveHapticTrack(String filename) {
		// Serialized before the file is opened, so a buffer that cannot be written leaves no open
		// stream behind
		byte[] buffer = getBuffer();

		BufferedOutputStream bos = null;
		try {
			// FileOutputStream creates the file or truncates an existing one, and raises
			// FileNotFoundException when the path cannot be opened.
			bos = new BufferedOutputStream(new FileOutputStream(filename));
		} catch (FileNotFoundException e) {
			String message = "VIBE_E_FAIL: File not found";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_FAIL");
		}

		// Write the serialized patterns and names to the file
		try {
			bos.write(buffer);
			bos.close();
		} catch (IOException e) {
			try {
				// A failure while closing is ignored, so the caller sees VIBE_E_FAIL for the
				// write. The file may already have been created or truncated at this point.
				bos.close();
			} catch (IOException ce) {
			}
			String message = "VIBE_E_FAIL: Could not write to file. Do you have the right permissions?";
			Log.e(TAG, message);
			throw new RuntimeException("VIBE_E_FAIL");
		}
	}

}
