/*
 * Turns an Android Bitmap into the text of the barcode it contains, using ZXing. The static block
 * fills one shared hint map when the class loads, and every call to decode reads that map. decode
 * copies the bitmap's ARGB pixels into a luminance source and reads it through HybridBinarizer. If
 * anything throws, it retries the same source through GlobalHistogramBinarizer, and it returns
 * null when both attempts fail.
 */
package app.scan;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * Decodes a barcode from a bitmap, retrying with a second binarizer if the first attempt fails.
 */
public class BarcodeDecoder {
    /**
     * Static and mutable: entries any caller writes here change every later decode in the process.
     */
    public static final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);

    static {
        List<BarcodeFormat> allFormats = new ArrayList<>();
        allFormats.add(BarcodeFormat.AZTEC);
        allFormats.add(BarcodeFormat.CODABAR);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.DATA_MATRIX);
        allFormats.add(BarcodeFormat.EAN_8);
        allFormats.add(BarcodeFormat.EAN_13);
        allFormats.add(BarcodeFormat.ITF);
        allFormats.add(BarcodeFormat.MAXICODE);
        allFormats.add(BarcodeFormat.PDF_417);
        allFormats.add(BarcodeFormat.QR_CODE);
        allFormats.add(BarcodeFormat.RSS_14);
        allFormats.add(BarcodeFormat.RSS_EXPANDED);
        allFormats.add(BarcodeFormat.UPC_A);
        allFormats.add(BarcodeFormat.UPC_E);
        allFormats.add(BarcodeFormat.UPC_EAN_EXTENSION);

        // ZXing readers only test whether the TRY_HARDER key is present, so the value stored with
        // it has no effect.
        hints.put(DecodeHintType.TRY_HARDER, BarcodeFormat.QR_CODE);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, allFormats);
        hints.put(DecodeHintType.CHARACTER_SET, "utf-8");
    }

    public static String decode(Bitmap bitmap) {
        RGBLuminanceSource source = null;
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Holds one int per pixel, read row by row with a stride equal to the width; a 1000 x
            // 1000 bitmap needs 1,000,000 ints.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            source = new RGBLuminanceSource(width, height, pixels);
            BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            reader.setHints(hints);
            // decodeWithState reuses the readers that setHints just built, so the format list and
            // charset above take effect.
            return reader.decodeWithState(binaryBitmap).getText();
        } catch (Exception e) {
            e.printStackTrace();
            // The retry reuses the same pixel source with GlobalHistogramBinarizer in place of HybridBinarizer. If the pixels were
            // never read, there is nothing to retry.
            if (source != null) {
                try {
                    BinaryBitmap binaryBitmap = new BinaryBitmap(new GlobalHistogramBinarizer(source));
                    MultiFormatReader reader = new MultiFormatReader();
                    reader.setHints(hints);
                    return reader.decodeWithState(binaryBitmap).getText();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                    return null;
                }
            }
            return null;
        }
    }
}
