package app.scan;

import android.graphics.Bitmap;

import b.d.d.a;
import b.d.d.c;
import b.d.d.j_2;
import b.d.d.m_2;
import b.d.d.v.h_2;
import b.d.d.v.i_2;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes a barcode from a bitmap, retrying with a second binarizer if the first attempt fails.
 */
public class BarcodeDecoder {
    /**
     * One shared map, filled once in the static block and handed to every reader; any change to it
     * affects all later decodes.
     */
    public static final Map<b.d.d.e_2, Object> hints = new EnumMap(b.d.d.e_2.class);

    static {
        List<a> allFormats = new ArrayList();
        allFormats.add(a.AZTEC);
        allFormats.add(a.CODABAR);
        allFormats.add(a.CODE_39);
        allFormats.add(a.CODE_93);
        allFormats.add(a.CODE_128);
        allFormats.add(a.DATA_MATRIX);
        allFormats.add(a.EAN_8);
        allFormats.add(a.EAN_13);
        allFormats.add(a.ITF);
        allFormats.add(a.MAXICODE);
        allFormats.add(a.PDF_417);
        allFormats.add(a.QR_CODE);
        allFormats.add(a.RSS_14);
        allFormats.add(a.RSS_EXPANDED);
        allFormats.add(a.UPC_A);
        allFormats.add(a.UPC_E);
        allFormats.add(a.UPC_EAN_EXTENSION);

        // The TRY_HARDER, POSSIBLE_FORMATS and CHARACTER_SET entries apply to both decode
        // attempts.
        hints.put(b.d.d.e_2.TRY_HARDER, a.QR_CODE);
        hints.put(b.d.d.e_2.POSSIBLE_FORMATS, allFormats);
        hints.put(b.d.d.e_2.CHARACTER_SET, "utf-8");
    }

    /**
     * Returns the decoded text, or null when both attempts fail. A null bitmap also ends in null,
     * because the exception is caught before source exists.
     */
    public static String decode(Bitmap bitmap) {
        m_2 source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel: a 1000 x 1000 bitmap needs 1,000,000 ints, about 4 MB.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new m_2(width, height, pixels);
            c binaryBitmap = new c(new i_2(source));
            j_2 reader = new j_2();
            reader.c(hints);
            return reader.b(binaryBitmap).a;
        } catch (Exception e) {
            e.printStackTrace();
            // The retry reuses the same pixel source with h_2 in place of i_2. If the pixels were
            // never read, there is nothing to retry.
            if (source != null) {
                try {
                    c binaryBitmap = new c(new h_2(source));
                    j_2 reader = new j_2();
                    reader.c(hints);
                    return reader.b(binaryBitmap).a;
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }
}
