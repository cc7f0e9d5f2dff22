package com.tencent.obdarel.sdk.pri_mini;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;

/**
 * Writes tagged fields. Each field starts with a head byte: the tag in the high four bits (15
 * there means the tag follows in the next byte) and the type in the low four. Numbers take the
 * smallest type that holds them (0 as a type with no bytes), texts carry their length first,
 * byte arrays and lists their count, and a nested record ends with an end mark.
 */
public final class TaggedOutputStream {
	static final int BYTE = 0;
	static final int SHORT = 1;
	static final int INT = 2;
	static final int LONG = 3;
	static final int STRING1 = 6;
	static final int STRING4 = 7;
	static final int MAP = 8;
	static final int LIST = 9;
	static final int STRUCT_BEGIN = 10;
	static final int STRUCT_END = 11;
	static final int ZERO = 12;
	static final int BYTES = 13;

	private final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

	public byte[] toByteArray() {
		return buffer.toByteArray();
	}

	private void writeHead(int type, int tag) {
		if (tag < 15) {
			buffer.write((tag << 4) | type);
		} else {
			buffer.write(0xF0 | type);
			buffer.write(tag);
		}
	}

	private void writeRaw(long value, int bytes) {
		for (int shift = (bytes - 1) * 8; shift >= 0; shift -= 8) {
			buffer.write((int) (value >>> shift) & 0xFF);
		}
	}

	public void writeLong(long value, int tag) {
		if (value == 0) {
			writeHead(ZERO, tag);
		} else if (value >= Byte.MIN_VALUE && value <= Byte.MAX_VALUE) {
			writeHead(BYTE, tag);
			writeRaw(value, 1);
		} else if (value >= Short.MIN_VALUE && value <= Short.MAX_VALUE) {
			writeHead(SHORT, tag);
			writeRaw(value, 2);
		} else if (value >= Integer.MIN_VALUE && value <= Integer.MAX_VALUE) {
			writeHead(INT, tag);
			writeRaw(value, 4);
		} else {
			writeHead(LONG, tag);
			writeRaw(value, 8);
		}
	}

	public void writeInt(int value, int tag) {
		writeLong(value, tag);
	}

	public void writeString(String value, int tag) {
		byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
		if (bytes.length > 255) {
			writeHead(STRING4, tag);
			writeRaw(bytes.length, 4);
		} else {
			writeHead(STRING1, tag);
			writeRaw(bytes.length, 1);
		}
		buffer.write(bytes, 0, bytes.length);
	}

	public void writeBytes(byte[] value, int tag) {
		writeHead(BYTES, tag);
		writeHead(BYTE, 0);
		writeInt(value.length, 0);
		buffer.write(value, 0, value.length);
	}

	public void writeStruct(TaggedStruct value, int tag) {
		writeHead(STRUCT_BEGIN, tag);
		value.writeTo(this);
		writeHead(STRUCT_END, 0);
	}

	/** Writes the items under tag 0 each: records, texts, numbers or byte arrays. */
	public void writeList(Collection<?> items, int tag) {
		writeHead(LIST, tag);
		writeInt(items.size(), 0);
		for (Object item : items) {
			writeObject(item, 0);
		}
	}

	private void writeObject(Object item, int tag) {
		if (item instanceof TaggedStruct) {
			writeStruct((TaggedStruct) item, tag);
		} else if (item instanceof String) {
			writeString((String) item, tag);
		} else if (item instanceof Integer || item instanceof Long || item instanceof Short || item instanceof Byte) {
			writeLong(((Number) item).longValue(), tag);
		} else if (item instanceof byte[]) {
			writeBytes((byte[]) item, tag);
		} else {
			throw new IllegalArgumentException("cannot write " + (item == null ? "null" : item.getClass().getName()));
		}
	}
}
