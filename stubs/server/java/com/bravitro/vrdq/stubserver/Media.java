package com.bravitro.vrdq.stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The bytes the stub server serves besides JSON: solid-colour PNGs, tiny mp4/m3u8/ts media, a small
 * apk-like zip, and the helpers of the app's protocols (salted md5, the jiexi XOR + Base64).
 */
final class Media {

    /** The salt of Md5Utils.md5Salted. */
    static final String SALT = "YOUR_MD5_SALT";

    private Media() {
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5Salted(String s) {
        return md5(s + SALT);
    }

    /** Base64 of the UTF-8 text XORed with the key's UTF-8 bytes, cyclically (ActionUtils.decrypt undoes it). */
    static String encrypt(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] k = key.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < data.length; i++) {
            data[i] = (byte) (data[i] ^ k[i % k.length]);
        }
        return Base64.getEncoder().encodeToString(data);
    }

    static byte[] png(int w, int h, int rgb) {
        byte[] raw = new byte[h * (1 + 3 * w)];
        for (int y = 0, i = 0; y < h; y++) {
            raw[i++] = 0;
            for (int x = 0; x < w; x++) {
                raw[i++] = (byte) (rgb >> 16);
                raw[i++] = (byte) (rgb >> 8);
                raw[i++] = (byte) rgb;
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw);
        deflater.finish();
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        while (!deflater.finished()) {
            z.write(buf, 0, deflater.deflate(buf));
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'}, 0, 8);
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        int32(ihdr, w);
        int32(ihdr, h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0}, 0, 5);
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        int32(out, data.length);
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(t, 0, 4);
        out.write(data, 0, data.length);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        int32(out, (int) crc.getValue());
    }

    private static void int32(ByteArrayOutputStream out, int v) {
        out.write(v >>> 24);
        out.write(v >>> 16);
        out.write(v >>> 8);
        out.write(v);
    }

    /** An ftyp box and a moov box whose movie header carries the duration. */
    static byte[] mp4(int durationMs) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int32(out, 24);
        out.write("ftypisom".getBytes(StandardCharsets.US_ASCII), 0, 8);
        int32(out, 0x200);
        out.write("isommp41".getBytes(StandardCharsets.US_ASCII), 0, 8);
        int32(out, 8 + 108);
        out.write("moov".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int32(out, 108);
        out.write("mvhd".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int32(out, 0);
        int32(out, 0);
        int32(out, 0);
        int32(out, 1000);
        int32(out, durationMs);
        int32(out, 0x00010000);
        out.write(1);
        out.write(0);
        out.write(new byte[10], 0, 10);
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) {
            int32(out, m);
        }
        out.write(new byte[24], 0, 24);
        int32(out, 2);
        return out.toByteArray();
    }

    static String m3u8(String segment, int seconds, boolean live, long sequence) {
        StringBuilder sb = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:")
                .append(seconds).append('\n');
        if (live) {
            sb.append("#EXT-X-MEDIA-SEQUENCE:").append(sequence).append('\n');
        }
        sb.append("#EXTINF:").append(seconds).append(".0,\n").append(segment).append('\n');
        if (!live) {
            sb.append("#EXT-X-ENDLIST\n");
        }
        return sb.toString();
    }

    /** A few MPEG-TS null packets. */
    static byte[] ts() {
        byte[] b = new byte[188 * 4];
        for (int p = 0; p < 4; p++) {
            b[p * 188] = 0x47;
            b[p * 188 + 1] = 0x1f;
            b[p * 188 + 2] = (byte) 0xff;
            b[p * 188 + 3] = 0x10;
            for (int i = 4; i < 188; i++) {
                b[p * 188 + i] = (byte) 0xff;
            }
        }
        return b;
    }

    /** A small zip laid out like an apk; fixed entry times keep its md5 stable for a version. */
    static byte[] apk(String packageName, String version) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(out);
            String[][] entries = {
                    {"AndroidManifest.xml", "package=" + packageName + "\nversionName=" + version + "\n"},
                    {"META-INF/MANIFEST.MF", "Manifest-Version: 1.0\nCreated-By: stub server\n"},
                    {"classes.dex", "dex\n035\u0000"}};
            for (String[] e : entries) {
                ZipEntry entry = new ZipEntry(e[0]);
                entry.setTime(1451606400000L);
                zip.putNextEntry(entry);
                zip.write(e[1].getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            zip.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static int colour(String hex, String fallbackSeed) {
        if (hex != null && hex.matches("[0-9a-fA-F]{6}")) {
            return Integer.parseInt(hex, 16);
        }
        int h = fallbackSeed.hashCode();
        return ((h & 0x7f) + 0x40) << 16 | (((h >> 8) & 0x7f) + 0x40) << 8 | (((h >> 16) & 0x7f) + 0x40);
    }
}
