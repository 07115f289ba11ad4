/*
 * Part of the stand-in for the native libtorrent library that the app's TorrentManagerJni bridges
 * to (no build of it with natives for these machines). Bencoding: decode and encode.
 */
package org.libtorrent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Values are Long, byte[], List and Map (keys as strings, sorted). The raw bytes of the top-level
 * "info" dictionary are kept, as its SHA-1 is the info hash.
 */
public final class Bencode {
    private final byte[] data;
    private int pos;
    private int infoStart = -1;
    private int infoEnd = -1;

    private Bencode(byte[] data) {
        this.data = data;
    }

    /** Decodes a whole bencoded value; infoOut, if not null, receives the raw "info" bytes. */
    public static Object decode(byte[] data, byte[][] infoOut) throws IOException {
        Bencode b = new Bencode(data);
        try {
            Object value = b.next(0);
            if (infoOut != null && b.infoStart >= 0) {
                infoOut[0] = java.util.Arrays.copyOfRange(data, b.infoStart, b.infoEnd);
            }
            return value;
        } catch (RuntimeException e) {
            throw new IOException("invalid bencoding", e);
        }
    }

    private Object next(int depth) throws IOException {
        if (depth > 100) {
            throw new IOException("depth exceeded");
        }
        byte c = data[pos];
        if (c == 'i') {
            pos++;
            return Long.valueOf(readUntil('e'));
        } else if (c == 'l') {
            pos++;
            List<Object> list = new ArrayList<Object>();
            while (data[pos] != 'e') {
                list.add(next(depth + 1));
            }
            pos++;
            return list;
        } else if (c == 'd') {
            pos++;
            Map<String, Object> map = new TreeMap<String, Object>();
            while (data[pos] != 'e') {
                String key = new String(readString(), StandardCharsets.UTF_8);
                int start = pos;
                map.put(key, next(depth + 1));
                if (depth == 0 && key.equals("info")) {
                    infoStart = start;
                    infoEnd = pos;
                }
            }
            pos++;
            return map;
        } else if (c >= '0' && c <= '9') {
            return readString();
        }
        throw new IOException("unexpected byte " + c);
    }

    private byte[] readString() throws IOException {
        int length = Integer.parseInt(readUntil(':'));
        if (length < 0 || pos + length > data.length) {
            throw new IOException("unexpected end");
        }
        byte[] s = java.util.Arrays.copyOfRange(data, pos, pos + length);
        pos += length;
        return s;
    }

    private String readUntil(char end) {
        int start = pos;
        while (data[pos] != end) {
            pos++;
        }
        return new String(data, start, pos++ - start, StandardCharsets.US_ASCII);
    }

    /** Encodes Long/Integer, byte[], String, List and Map (keys sorted) values. */
    public static byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, value);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value instanceof Number) {
            ascii(out, "i" + ((Number) value).longValue() + "e");
        } else if (value instanceof String) {
            write(out, ((String) value).getBytes(StandardCharsets.UTF_8));
        } else if (value instanceof byte[]) {
            byte[] b = (byte[]) value;
            ascii(out, b.length + ":");
            out.write(b, 0, b.length);
        } else if (value instanceof List) {
            out.write('l');
            for (Object o : (List<?>) value) {
                write(out, o);
            }
            out.write('e');
        } else {
            out.write('d');
            for (Map.Entry<?, ?> e : new TreeMap<Object, Object>((Map<?, ?>) value).entrySet()) {
                write(out, e.getKey());
                write(out, e.getValue());
            }
            out.write('e');
        }
    }

    private static void ascii(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(StandardCharsets.US_ASCII);
        out.write(b, 0, b.length);
    }

    /** A dictionary's string value, or null. */
    public static String string(Map<?, ?> map, String key) {
        Object o = map.get(key);
        return o instanceof byte[] ? new String((byte[]) o, StandardCharsets.UTF_8) : null;
    }

    /** A dictionary's integer value, or the fallback. */
    public static long number(Map<?, ?> map, String key, long fallback) {
        Object o = map.get(key);
        return o instanceof Long ? (Long) o : fallback;
    }
}
