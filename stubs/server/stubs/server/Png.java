/*
 * Part of the STAND-IN server (see StubServer): the images of every back end (channel logos,
 * programme photos, app icons, banners, TinyDoc figures), drawn in code as small PNG files. The
 * colours follow the path, so each name has its own picture; ?w= and ?h= give the size.
 */
package stubs.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

final class Png {
    static final int DEFAULT_WIDTH = 160;
    static final int DEFAULT_HEIGHT = 120;
    private static final int MAX_SIDE = 2000;

    private Png() {
    }

    static byte[] image(String path, String w, String h) throws IOException {
        int width = side(w, DEFAULT_WIDTH);
        int height = side(h, DEFAULT_HEIGHT);
        int hash = path.hashCode();
        int[] back = {64 + (hash & 0x7f), 64 + ((hash >> 7) & 0x7f), 64 + ((hash >> 14) & 0x7f)};
        int[] band = {255 - back[0] / 2, 255 - back[1] / 2, 255 - back[2] / 2};
        int bandTop = height / 3;
        int bandBottom = height - height / 3;
        // Rows of RGB pixels, each after a filter byte 0 (none).
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                boolean inBand = y >= bandTop && y < bandBottom && (x / 8 + y / 8) % 2 == 0;
                int[] c = inBand ? band : back;
                raw.write(c[0]);
                raw.write(c[1]);
                raw.write(c[2]);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        writeInt(header, width);
        writeInt(header, height);
        header.write(8);   // bit depth
        header.write(2);   // colour type RGB
        header.write(0);   // compression
        header.write(0);   // filter
        header.write(0);   // no interlace
        chunk(png, "IHDR", header.toByteArray());
        ByteArrayOutputStream compressed = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(compressed, new Deflater(Deflater.BEST_COMPRESSION))) {
            raw.writeTo(out);
        }
        chunk(png, "IDAT", compressed.toByteArray());
        chunk(png, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static int side(String value, int fallback) {
        if (value == null) {
            return fallback;
        }
        try {
            int side = Integer.parseInt(value);
            return side < 1 || side > MAX_SIDE ? fallback : side;
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] content) throws IOException {
        byte[] typeBytes = type.getBytes(StandardCharsets.US_ASCII);
        writeInt(png, content.length);
        png.write(typeBytes);
        png.write(content);
        CRC32 crc = new CRC32();
        crc.update(typeBytes);
        crc.update(content);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }
}
