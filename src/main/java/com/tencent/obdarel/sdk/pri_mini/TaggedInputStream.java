package com.tencent.obdarel.sdk.pri_mini;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the tagged fields that TaggedOutputStream writes. Fields come in tag order: a read looks
 * ahead for its tag, skipping fields it does not know, and stops at a higher tag or at the end of
 * the record. A field that is absent gives the default, or throws when it is required.
 */
public final class TaggedInputStream {
	private final byte[] bytes;
	private int pos;

	public TaggedInputStream(byte[] bytes) {
		this.bytes = bytes;
	}

	private int headType;
	private int headTag;

	/** Reads the head at pos into headType and headTag; gives the head's length. */
	private int peekHead(int at) {
		int b = bytes[at] & 0xFF;
		headType = b & 0x0F;
		headTag = b >> 4;
		if (headTag == 15) {
			headTag = bytes[at + 1] & 0xFF;
			return 2;
		}
		return 1;
	}

	private void readHead() {
		pos += peekHead(pos);
	}

	/** Moves past the fields before the tag; true when the next field has the tag. */
	private boolean skipToTag(int tag) {
		while (pos < bytes.length) {
			int length = peekHead(pos);
			if (headType == TaggedOutputStream.STRUCT_END || headTag > tag) {
				return false;
			}
			if (headTag == tag) {
				return true;
			}
			pos += length;
			skipField(headType);
		}
		return false;
	}

	private long readRaw(int count) {
		long value = 0;
		for (int i = 0; i < count; i++) {
			value = (value << 8) | (bytes[pos++] & 0xFF);
		}
		return value;
	}

	private long readNumber(int type) {
		switch (type) {
			case TaggedOutputStream.ZERO:
				return 0;
			case TaggedOutputStream.BYTE:
				return (byte) readRaw(1);
			case TaggedOutputStream.SHORT:
				return (short) readRaw(2);
			case TaggedOutputStream.INT:
				return (int) readRaw(4);
			case TaggedOutputStream.LONG:
				return readRaw(8);
			default:
				throw new IllegalStateException("not a number: type " + type);
		}
	}

	private void skipField(int type) {
		switch (type) {
			case TaggedOutputStream.BYTE:
				pos += 1;
				break;
			case TaggedOutputStream.SHORT:
				pos += 2;
				break;
			case TaggedOutputStream.INT:
			case 4:
				pos += 4;
				break;
			case TaggedOutputStream.LONG:
			case 5:
				pos += 8;
				break;
			case TaggedOutputStream.STRING1:
			case TaggedOutputStream.STRING4: {
				int length = (int) readRaw(type == TaggedOutputStream.STRING4 ? 4 : 1);
				pos += length;
				break;
			}
			case TaggedOutputStream.MAP:
			case TaggedOutputStream.LIST: {
				int size = readInt(0, 0, true);
				int fields = type == TaggedOutputStream.MAP ? size * 2 : size;
				for (int i = 0; i < fields; i++) {
					readHead();
					skipField(headType);
				}
				break;
			}
			case TaggedOutputStream.BYTES: {
				readHead();
				int length = readInt(0, 0, true);
				pos += length;
				break;
			}
			case TaggedOutputStream.STRUCT_BEGIN:
				skipToStructEnd();
				break;
			case TaggedOutputStream.STRUCT_END:
			case TaggedOutputStream.ZERO:
				break;
			default:
				throw new IllegalStateException("unknown field type " + type);
		}
	}

	private void skipToStructEnd() {
		while (true) {
			readHead();
			if (headType == TaggedOutputStream.STRUCT_END) {
				return;
			}
			skipField(headType);
		}
	}

	private boolean find(int tag, boolean required) {
		if (skipToTag(tag)) {
			readHead();
			return true;
		}
		if (required) {
			throw new IllegalStateException("required field missing: tag " + tag);
		}
		return false;
	}

	public int readInt(int defaultValue, int tag, boolean required) {
		return find(tag, required) ? (int) readNumber(headType) : defaultValue;
	}

	public long readLong(long defaultValue, int tag, boolean required) {
		return find(tag, required) ? readNumber(headType) : defaultValue;
	}

	public String readString(int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		int length = (int) readRaw(headType == TaggedOutputStream.STRING4 ? 4 : 1);
		String value = new String(bytes, pos, length, StandardCharsets.UTF_8);
		pos += length;
		return value;
	}

	public byte[] readBytes(int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		readHead();
		int length = readInt(0, 0, true);
		byte[] value = new byte[length];
		System.arraycopy(bytes, pos, value, 0, length);
		pos += length;
		return value;
	}

	/** A new record of the prototype's class, read from the field; null when absent. */
	public TaggedStruct readStruct(TaggedStruct prototype, int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		TaggedStruct value = newInstance(prototype);
		value.readFrom(this);
		skipToStructEnd();
		return value;
	}

	/** A list of items shaped like the prototype list's first item; null when absent. */
	public List readList(List prototype, int tag, boolean required) {
		if (!find(tag, required)) {
			return null;
		}
		Object sample = prototype.get(0);
		int size = readInt(0, 0, true);
		ArrayList<Object> items = new ArrayList<>(size);
		for (int i = 0; i < size; i++) {
			if (sample instanceof TaggedStruct) {
				items.add(readStruct((TaggedStruct) sample, 0, true));
			} else if (sample instanceof String) {
				items.add(readString(0, true));
			} else if (sample instanceof Long) {
				items.add(readLong(0L, 0, true));
			} else if (sample instanceof Integer) {
				items.add(readInt(0, 0, true));
			} else if (sample instanceof byte[]) {
				items.add(readBytes(0, true));
			} else {
				throw new IllegalArgumentException("cannot read " + sample.getClass().getName());
			}
		}
		return items;
	}

	private static TaggedStruct newInstance(TaggedStruct prototype) {
		try {
			return prototype.getClass().getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot make " + prototype.getClass().getName(), e);
		}
	}
}
