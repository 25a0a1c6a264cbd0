/*
 * Declares the single encode operation that turns contents into a BitMatrix for a given format,
 * size and hints; MultiFormatWriter implements it.
 */
package barcode.encode;

import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

public interface Writer {

  
  BitMatrix encode(String contents,
                   BarcodeFormat format,
                   int width,
                   int height,
                   Map<EncodeHintType,?> hints) throws WriterException;

}
