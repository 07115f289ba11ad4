/*
 * Part of the stand-in for the native libtorrent library behind the app's TorrentManagerJni:
 * bencoding. Values are Long, byte[], List and Map (string keys, sorted).
 */
package org.libtorrent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class Bencode {
    private final byte[] data;
    private int pos;
    private byte[] info;

    private Bencode(byte[] data) {
        this.data = data;
    }

    /** Decodes a value; infoOut, if given, gets the raw bytes of the top-level "info" value. */
    public static Object decode(byte[] data, byte[][] infoOut) throws IOException {
        Bencode b = new Bencode(data);
        try {
            Object value = b.next(0);
            if (infoOut != null) {
                infoOut[0] = b.info;
            }
            return value;
        } catch (RuntimeException e) {
            throw new IOException("invalid bencoding", e);
        }
    }

    private Object next(int depth) throws IOException {
        byte c = data[pos];
        if (depth > 100) {
            throw new IOException("depth exceeded");
        } else if (c == 'i') {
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
                    info = Arrays.copyOfRange(data, start, pos);
                }
            }
            pos++;
            return map;
        }
        return readString();
    }

    private byte[] readString() {
        int length = Integer.parseInt(readUntil(':'));
        if (length < 0 || pos + length > data.length) {
            throw new IllegalArgumentException("unexpected end");
        }
        pos += length;
        return Arrays.copyOfRange(data, pos - length, pos);
    }

    private String readUntil(char end) {
        int start = pos;
        while (data[pos] != end) {
            pos++;
        }
        return new String(data, start, pos++ - start, StandardCharsets.US_ASCII);
    }

    /** Encodes numbers, byte[], String, List and Map values. */
    public static byte[] encode(Object value) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, value);
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, Object value) {
        if (value instanceof Number) {
            write(out, ("i" + value + "e").getBytes(StandardCharsets.US_ASCII), false);
        } else if (value instanceof String) {
            write(out, ((String) value).getBytes(StandardCharsets.UTF_8), true);
        } else if (value instanceof byte[]) {
            write(out, (byte[]) value, true);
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

    private static void write(ByteArrayOutputStream out, byte[] bytes, boolean withLength) {
        if (withLength) {
            write(out, (bytes.length + ":").getBytes(StandardCharsets.US_ASCII), false);
        }
        out.write(bytes, 0, bytes.length);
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
