package c.e.d.n;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.EncodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.EnumMap;
import java.util.Map;

import org.junit.Test;

public class QrCodeWriterTest {

    @Test
    public void encodesCentredWholeScaledCodeWithHintedMarginAndLevel() throws Exception {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.ERROR_CORRECTION, "H");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode("hello", BarcodeFormat.QR_CODE, 50, 60, hints);

        // 21 modules plus a margin of 1 on each side fit twice in 50 x 60: 42 px, centred.
        assertEquals(50, matrix.getWidth());
        assertEquals(60, matrix.getHeight());
        assertArrayEquals(new int[] {4, 9, 42, 42}, matrix.getEnclosingRectangle());

        int[] pixels = new int[50 * 60];
        for (int y = 0; y < 60; y++) {
            for (int x = 0; x < 50; x++) {
                pixels[y * 50 + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Map<DecodeHintType, Object> decodeHints = new EnumMap<>(DecodeHintType.class);
        decodeHints.put(DecodeHintType.PURE_BARCODE, Boolean.TRUE);
        Result result = new QRCodeReader().decode(
                new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(50, 60, pixels))), decodeHints);
        assertEquals("hello", result.getText());
        assertEquals("H", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
    }

    @Test
    public void refusesEmptyContentsOtherFormatsAndNegativeSizes() {
        QRCodeWriter writer = new QRCodeWriter();
        assertThrows(IllegalArgumentException.class, () -> writer.encode("", BarcodeFormat.QR_CODE, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("hello", BarcodeFormat.EAN_13, 10, 10));
        assertThrows(IllegalArgumentException.class, () -> writer.encode("hello", BarcodeFormat.QR_CODE, -1, 10));
    }
}
