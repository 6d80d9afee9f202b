// Part of the backend stand-in: a QR code (zxing's) as a base64 PNG for the red-packet scan code, and plain colour PNGs
// for the seeded media.
package server;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Base64;
import javax.imageio.ImageIO;

final class Qr {
    static String base64(String text) {
        BitMatrix m;
        try {
            m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0); // modules with the quiet zone
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int s = 8, w = m.getWidth() * s;
        BufferedImage im = new BufferedImage(w, w, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < w; y++)
            for (int x = 0; x < w; x++) im.setRGB(x, y, m.get(x / s, y / s) ? 0 : 0xFFFFFF);
        return Base64.getEncoder().encodeToString(png(im));
    }

    static byte[] swatch(int rgb) {
        BufferedImage im = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) im.setRGB(i % 64, i / 64, rgb);
        return png(im);
    }

    private static byte[] png(BufferedImage im) {
        try {
            ByteArrayOutputStream o = new ByteArrayOutputStream();
            ImageIO.write(im, "png", o);
            return o.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
