/*
 * Stand-in for the app's backend, which can't be had here: the media files its activities name.
 * Every file is made in code from its name (no network, no binary files): a solid-colour PNG,
 * a short WAV tone and a short H.264 video in an MP4 file.
 */
package standin.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * Makes (and keeps) the media file for a name such as "hello.png", "hello.wav" or "greetings.mp4".
 * The colour of an image or video and the pitch of a tone follow from the name, so each name
 * always gives the same file.
 */
final class Media {

    /** A served file: its bytes and content type. */
    static final class File {
        final byte[] bytes;
        final String contentType;

        File(byte[] bytes, String contentType) {
            this.bytes = bytes;
            this.contentType = contentType;
        }
    }

    private static final Pattern NAME = Pattern.compile("[a-z0-9][a-z0-9_-]*\\.(png|wav|mp4)");
    private static final int IMAGE_SIZE = 96;
    private static final int SAMPLE_RATE = 22050;
    private static final int VIDEO_SIZE = 64;
    private static final int VIDEO_FRAMES = 4;
    private static final int VIDEO_FPS = 2;

    private final Map<String, File> cache = new ConcurrentHashMap<>();

    /** Returns the file for the name, or null when the name is not a media name. */
    File get(String name) {
        if (name == null || !NAME.matcher(name).matches()) {
            return null;
        }
        return cache.computeIfAbsent(name, Media::make);
    }

    private static File make(String name) {
        String base = name.substring(0, name.lastIndexOf('.'));
        if (name.endsWith(".png")) {
            return new File(png(colourOf(base, 0)), "image/png");
        } else if (name.endsWith(".wav")) {
            return new File(wav(300 + Math.floorMod(base.hashCode(), 600), 1.2), "audio/wav");
        }
        return new File(mp4(base), "video/mp4");
    }

    /** A pleasant, fairly light colour picked from the name; shift gives further colours. */
    private static Color colourOf(String name, int shift) {
        float hue = Math.floorMod(name.hashCode() + shift * 97, 360) / 360f;
        return Color.getHSBColor(hue, 0.45f, 0.85f);
    }

    // ---- PNG ----------------------------------------------------------------------------

    private static byte[] png(Color colour) {
        BufferedImage image = new BufferedImage(IMAGE_SIZE, IMAGE_SIZE, BufferedImage.TYPE_INT_RGB);
        int rgb = colour.getRGB();
        for (int y = 0; y < IMAGE_SIZE; y++) {
            for (int x = 0; x < IMAGE_SIZE; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- WAV ----------------------------------------------------------------------------

    /** 16-bit mono PCM sine tone with a short fade in and out. */
    private static byte[] wav(int frequency, double seconds) {
        int samples = (int) (SAMPLE_RATE * seconds);
        int fade = SAMPLE_RATE / 50;
        Bytes out = new Bytes();
        out.ascii("RIFF").le32(36 + samples * 2).ascii("WAVE");
        out.ascii("fmt ").le32(16).le16(1).le16(1).le32(SAMPLE_RATE).le32(SAMPLE_RATE * 2).le16(2).le16(16);
        out.ascii("data").le32(samples * 2);
        for (int i = 0; i < samples; i++) {
            double envelope = Math.min(1.0, Math.min(i, samples - 1 - i) / (double) fade);
            int value = (int) (Math.sin(2 * Math.PI * frequency * i / SAMPLE_RATE) * 9000 * envelope);
            out.le16(value);
        }
        return out.toByteArray();
    }

    // ---- H.264 in MP4 -------------------------------------------------------------------

    /**
     * A VIDEO_FRAMES-frame baseline H.264 video, each frame one IDR picture of uncompressed
     * (I_PCM) macroblocks in a solid colour, stored in an MP4 file with its avcC header.
     */
    private static byte[] mp4(String name) {
        byte[] sps = nal(3, 7, sps());
        byte[] pps = nal(3, 8, pps());
        List<byte[]> samples = new ArrayList<>();
        for (int i = 0; i < VIDEO_FRAMES; i++) {
            byte[] frame = nal(3, 5, idrSlice(i, colourOf(name, i)));
            samples.add(new Bytes().be32(frame.length).bytes(frame).toByteArray());
        }
        int timescale = 1000;
        int delta = timescale / VIDEO_FPS;
        int duration = delta * VIDEO_FRAMES;

        byte[] ftyp = box("ftyp", new Bytes().ascii("isom").be32(512).ascii("isom").ascii("iso2").ascii("avc1").ascii("mp41"));
        // The chunk offset sits in stco; moov has the same size whatever the offset is.
        byte[] moov = moov(sps, pps, samples, timescale, delta, duration, 0);
        int offset = ftyp.length + moov.length + 8;
        moov = moov(sps, pps, samples, timescale, delta, duration, offset);
        Bytes mdat = new Bytes();
        for (byte[] sample : samples) {
            mdat.bytes(sample);
        }
        return new Bytes().bytes(ftyp).bytes(moov).bytes(box("mdat", mdat)).toByteArray();
    }

    private static byte[] moov(byte[] sps, byte[] pps, List<byte[]> samples, int timescale, int delta, int duration, int offset) {
        int[] matrix = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        Bytes mvhd = new Bytes().be32(0).be32(0).be32(0).be32(timescale).be32(duration).be32(0x10000).be16(0x100).be16(0).be32(0).be32(0);
        for (int m : matrix) {
            mvhd.be32(m);
        }
        mvhd.zeros(24).be32(2);

        Bytes tkhd = new Bytes().be32(3).be32(0).be32(0).be32(1).be32(0).be32(duration).zeros(8).be16(0).be16(0).be16(0).be16(0);
        for (int m : matrix) {
            tkhd.be32(m);
        }
        tkhd.be32(VIDEO_SIZE << 16).be32(VIDEO_SIZE << 16);

        Bytes mdhd = new Bytes().be32(0).be32(0).be32(0).be32(timescale).be32(duration).be16(0x55C4).be16(0);
        Bytes hdlr = new Bytes().be32(0).be32(0).ascii("vide").zeros(12).ascii("VideoHandler").zeros(1);
        Bytes vmhd = new Bytes().be32(1).zeros(8);
        byte[] dinf = box("dinf", new Bytes().bytes(box("dref", new Bytes().be32(0).be32(1).bytes(box("url ", new Bytes().be32(1))))));

        Bytes avcC = new Bytes().u8(1).u8(66).u8(0xC0).u8(30).u8(0xFF).u8(0xE1).be16(sps.length).bytes(sps).u8(1).be16(pps.length).bytes(pps);
        Bytes avc1 = new Bytes().zeros(6).be16(1).be16(0).be16(0).zeros(12).be16(VIDEO_SIZE).be16(VIDEO_SIZE)
                .be32(0x480000).be32(0x480000).be32(0).be16(1).zeros(32).be16(0x18).be16(0xFFFF).bytes(box("avcC", avcC));
        byte[] stsd = box("stsd", new Bytes().be32(0).be32(1).bytes(box("avc1", avc1)));
        byte[] stts = box("stts", new Bytes().be32(0).be32(1).be32(samples.size()).be32(delta));
        byte[] stsc = box("stsc", new Bytes().be32(0).be32(1).be32(1).be32(samples.size()).be32(1));
        Bytes stszBody = new Bytes().be32(0).be32(0).be32(samples.size());
        for (byte[] sample : samples) {
            stszBody.be32(sample.length);
        }
        byte[] stco = box("stco", new Bytes().be32(0).be32(1).be32(offset));
        byte[] stbl = box("stbl", new Bytes().bytes(stsd).bytes(stts).bytes(stsc).bytes(box("stsz", stszBody)).bytes(stco));
        byte[] minf = box("minf", new Bytes().bytes(box("vmhd", vmhd)).bytes(dinf).bytes(stbl));
        byte[] mdia = box("mdia", new Bytes().bytes(box("mdhd", mdhd)).bytes(box("hdlr", hdlr)).bytes(minf));
        byte[] trak = box("trak", new Bytes().bytes(box("tkhd", tkhd)).bytes(mdia));
        return box("moov", new Bytes().bytes(box("mvhd", mvhd)).bytes(trak));
    }

    private static byte[] box(String type, Bytes body) {
        return box(type, body.toByteArray());
    }

    private static byte[] box(String type, byte[] body) {
        return new Bytes().be32(body.length + 8).ascii(type).bytes(body).toByteArray();
    }

    private static byte[] sps() {
        Bits b = new Bits();
        b.u(8, 66).u(8, 0xC0).u(8, 30);             // baseline profile, constrained, level 3.0
        b.ue(0).ue(0).ue(2).ue(1).u(1, 0);          // sps id, log2_max_frame_num-4, poc type 2, 1 ref frame
        b.ue(VIDEO_SIZE / 16 - 1).ue(VIDEO_SIZE / 16 - 1);
        b.u(1, 1).u(1, 1).u(1, 0).u(1, 0);          // frames only, 8x8 inference, no cropping, no VUI
        return b.trailing();
    }

    private static byte[] pps() {
        Bits b = new Bits();
        b.ue(0).ue(0).u(1, 0).u(1, 0).ue(0).ue(0).ue(0).u(1, 0).u(2, 0);
        b.se(0).se(0).se(0).u(1, 1).u(1, 0).u(1, 0); // qp, qs, chroma offset; deblocking control present
        return b.trailing();
    }

    private static byte[] idrSlice(int index, Color colour) {
        int r = colour.getRed();
        int g = colour.getGreen();
        int bl = colour.getBlue();
        int y = clamp(16 + (65.738 * r + 129.057 * g + 25.064 * bl) / 256);
        int cb = clamp(128 + (-37.945 * r - 74.494 * g + 112.439 * bl) / 256);
        int cr = clamp(128 + (112.439 * r - 94.154 * g - 18.285 * bl) / 256);
        Bits b = new Bits();
        b.ue(0).ue(7).ue(0).u(4, 0).ue(index);      // first mb, I slice, pps id, frame_num, idr_pic_id
        b.u(1, 0).u(1, 0).se(0).ue(1);              // ref pic marking, qp delta, deblocking off
        int macroblocks = (VIDEO_SIZE / 16) * (VIDEO_SIZE / 16);
        for (int mb = 0; mb < macroblocks; mb++) {
            b.ue(25).alignZero();                   // I_PCM
            for (int i = 0; i < 256; i++) {
                b.u(8, y);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, cb);
            }
            for (int i = 0; i < 64; i++) {
                b.u(8, cr);
            }
        }
        return b.trailing();
    }

    private static int clamp(double value) {
        return (int) Math.max(1, Math.min(254, Math.round(value)));
    }

    /** NAL unit with its header byte, emulation prevention applied to the payload. */
    private static byte[] nal(int refIdc, int type, byte[] rbsp) {
        Bytes out = new Bytes().u8((refIdc << 5) | type);
        int zeros = 0;
        for (byte value : rbsp) {
            int v = value & 0xFF;
            if (zeros >= 2 && v <= 3) {
                out.u8(3);
                zeros = 0;
            }
            out.u8(v);
            zeros = v == 0 ? zeros + 1 : 0;
        }
        return out.toByteArray();
    }

    /** Bit writer for the H.264 syntax (fixed-width and Exp-Golomb codes). */
    private static final class Bits {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();
        private int current;
        private int count;

        Bits u(int bits, long value) {
            for (int i = bits - 1; i >= 0; i--) {
                current = (current << 1) | (int) ((value >> i) & 1);
                if (++count == 8) {
                    out.write(current);
                    current = 0;
                    count = 0;
                }
            }
            return this;
        }

        Bits ue(int value) {
            long coded = value + 1L;
            int length = 64 - Long.numberOfLeadingZeros(coded);
            return u(length - 1, 0).u(length, coded);
        }

        Bits se(int value) {
            return ue(value <= 0 ? -2 * value : 2 * value - 1);
        }

        Bits alignZero() {
            while (count != 0) {
                u(1, 0);
            }
            return this;
        }

        byte[] trailing() {
            u(1, 1);
            alignZero();
            return out.toByteArray();
        }
    }

    /** Byte writer for the file headers. */
    private static final class Bytes {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

        Bytes u8(int v) {
            out.write(v);
            return this;
        }

        Bytes be16(int v) {
            return u8(v >> 8).u8(v);
        }

        Bytes be32(int v) {
            return be16(v >>> 16).be16(v);
        }

        Bytes le16(int v) {
            return u8(v).u8(v >> 8);
        }

        Bytes le32(int v) {
            return le16(v).le16(v >>> 16);
        }

        Bytes ascii(String s) {
            return bytes(s.getBytes(StandardCharsets.US_ASCII));
        }

        Bytes zeros(int n) {
            return bytes(new byte[n]);
        }

        Bytes bytes(byte[] b) {
            out.write(b, 0, b.length);
            return this;
        }

        byte[] toByteArray() {
            return out.toByteArray();
        }
    }
}
