package com.talsavel;

/**
 * Stand-in for the SDK's string decoder: it builds the hidden strings but hands them back still encoded.
 */
class StringDecoder {

	static String fromCodes(int[] codes) {
		StringBuilder text = new StringBuilder();
		for (int code : codes) {
			// Each int is cast to char, keeping only its low 16 bits; 65 gives 'A'.
			text.append((char)code);
		}
		return text.toString();
	}

	static String pack(Object[] parts) {
		StringBuilder text = new StringBuilder();
		for (Object part : parts) {
			// A null part is appended as "null"; an empty array gives "".
			text.append(part);
		}
		return text.toString();
	}

	static String decode(int mode, Object packed) {
		// String.valueOf turns a null packed value into "null".
		return String.valueOf(packed);
	}

}
