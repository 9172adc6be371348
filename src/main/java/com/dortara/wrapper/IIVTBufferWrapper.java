package com.dortara.wrapper;

/**
 * IVTBuffer's constructors call one of these setters right after creating the backend.
 */
public interface IIVTBufferWrapper extends IIVTBuffer {
	// Create an IVT Buffer by loading it from a byte array
	void setIVTBuffer(byte[] buffer);

	// Create an IVT Buffer by allocating a buffer of the given size
	void setIVTBufferSize(int bufferSize);
}
