/*
 * Renders text as a 500-pixel square QR code bitmap, with a logo in the middle when one is given.
 * The single method encodes the text with ZXing and copies the module matrix into an ARGB pixel
 * array. It then makes a drawable bitmap from that array and, if there is a logo, scales the logo
 * into the centre.
 */
package com.garritia.smarthome.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {
    private static final int SIZE = 500;

    /**
     * @return a QR code of text with the logo drawn in its centre (high error correction keeps
     * it readable)
     */
    public static Bitmap createQrCode(String text, Bitmap logo) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, SIZE, SIZE, hints);
        int[] pixels = new int[SIZE * SIZE];
        for (int y = 0; y < SIZE; y++) {
            for (int x = 0; x < SIZE; x++) {
                // Pixels are stored row by row, so pixel (x, y) goes to index y * 500 + x. A set
                // module becomes black and an unset one white.
                pixels[y * SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // A bitmap made from a pixel array is immutable, and a Canvas can only draw into a mutable
        // bitmap, so a mutable copy is taken.
        Bitmap bitmap = Bitmap.createBitmap(pixels, SIZE, SIZE, Bitmap.Config.ARGB_8888)
                .copy(Bitmap.Config.ARGB_8888, true);
        if (logo != null) {
            // half is 50, so the logo is scaled into the 100-pixel square from (200, 200) to (300,
            // 300), a fifth of the code's width.
            int half = SIZE / 10;
            new Canvas(bitmap).drawBitmap(logo, null,
                    new Rect(SIZE / 2 - half, SIZE / 2 - half, SIZE / 2 + half, SIZE / 2 + half), null);
        }
        return bitmap;
    }
}
